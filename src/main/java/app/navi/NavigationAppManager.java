/*
 * Keeps the application and a key-value store and defines four groups of lookup keys, each built
 * lazily once. Each instance lazily builds a map from every key group to the reader that resolves
 * it: system settings, a system property lookup, the car data requester, or a file read.
 * `CurrentNavAppsSaver` walks that map to gather and persist the values found.
 */
package app.navi;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.app.Application;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.LazyKt;

public final class NavigationAppManager {
    public static NavigationAppManager instance;
    /**
     * Each of these builds its key array on the first `getValue` and returns the same array
     * afterwards.
     */
    public static final Lazy navAppSettingKeys = LazyKt.lazy(NavAppSettingKeys.INSTANCE);
    public static final Lazy persistNavPkgKeys = LazyKt.lazy(PersistNavPkgKeys.INSTANCE);
    public static final Lazy naviNameFileKeys = LazyKt.lazy(NaviNameFileKeys.INSTANCE);
    public static final Lazy gpsAppKeys = LazyKt.lazy(GpsAppKeys.INSTANCE);

    public final Application application;
    public final KeyValueDBService keyValueDB;
    /**
     * Built on first access per manager, so the readers capture this manager and its application
     * only when values are first requested.
     */
    public final Lazy navAppSources;

    public NavigationAppManager(Application application, KeyValueDBService keyValueDB) {
        this.application = application;
        this.keyValueDB = keyValueDB;
        // Maps each group of lookup keys to the reader that resolves them
        final class NavAppSourcesInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // The arrays serve as map keys and compare by identity, which works here because
                // each group is a distinct array.
                return MapsKt.mapOf(new Pair[]{
                        new Pair((String[]) NavigationAppManager.navAppSettingKeys.getValue(), new SettingsKeyReader(NavigationAppManager.this)),
                        new Pair((String[]) NavigationAppManager.persistNavPkgKeys.getValue(), new SystemPropLookup(NavigationAppManager.this)),
                        new Pair((String[]) NavigationAppManager.gpsAppKeys.getValue(), new CarDataPropReader(NavigationAppManager.this)),
                        new Pair((String[]) NavigationAppManager.naviNameFileKeys.getValue(), new FilePropReader(NavigationAppManager.this))});
            }

            public NavAppSourcesInitializer() {
                super(0);
            }
        }
        this.navAppSources = LazyKt.lazy(new NavAppSourcesInitializer());
    }

    /**
     * Its single key is passed to `CarDataPropReader`.
     */
    public static final class GpsAppKeys extends Lambda<String[]> implements Function0<String[]> {
        public static final GpsAppKeys INSTANCE = new GpsAppKeys();

        @Override
        public final String[] invoke() {
            return new String[]{"data.set.gps_app"};
        }

        public GpsAppKeys() {
            super(0);
        }
    }

    /**
     * This entry is a file path, which `FilePropReader` opens and reads.
     */
    public static final class NaviNameFileKeys extends Lambda<String[]> implements Function0<String[]> {
        public static final NaviNameFileKeys INSTANCE = new NaviNameFileKeys();

        @Override
        public final String[] invoke() {
            return new String[]{"/data/tw/navi_name"};
        }

        public NaviNameFileKeys() {
            super(0);
        }
    }

    /**
     * These names are looked up in `Settings.System` by `SettingsKeyReader`; each is read
     * independently, and each non-empty hit is saved.
     */
    public static final class NavAppSettingKeys extends Lambda<String[]> implements Function0<String[]> {
        public static final NavAppSettingKeys INSTANCE = new NavAppSettingKeys();

        @Override
        public final String[] invoke() {
            return new String[]{"NaviApp", "setting_key_start_navi", "default_navi_app", "navi_def_pip_app", "gpspkname", "hongfan_appsecret", "ro.fyt.hongfan_appsecret", "setting_key_launcher_widget_navi"};
        }

        public NavAppSettingKeys() {
            super(0);
        }
    }

    /**
     * Its single name is passed to `SystemPropLookup`.
     */
    public static final class PersistNavPkgKeys extends Lambda<String[]> implements Function0<String[]> {
        public static final PersistNavPkgKeys INSTANCE = new PersistNavPkgKeys();

        @Override
        public final String[] invoke() {
            return new String[]{"persist.sys.navi.packagename"};
        }

        public PersistNavPkgKeys() {
            super(0);
        }
    }
}
