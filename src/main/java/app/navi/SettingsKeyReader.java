/*
 * A function bound to a `NavigationAppManager` that reads a `Settings.System` string for the given
 * name through the application's content resolver. It returns null when the setting is absent or
 * the lookup throws.
 */
package app.navi;

import kotlin.jvm.functions.Function1;

import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SettingsKeyReader extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        String str = (String) p0;
        Intrinsics.checkNotNullParameter(str, "p0");
        NavigationAppManager manager = (NavigationAppManager) this.receiver;
        NavigationAppManager instance = NavigationAppManager.instance;
        manager.getClass();
        try {
            // `Settings.System.getString` returns null for an unknown name, and that null is
            // passed through unchanged.
            return Settings.System.getString(manager.application.getContentResolver(), str);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Binds `manager` as the receiver under the name "getPropSettingsKey" with one parameter.
     */
    public SettingsKeyReader(NavigationAppManager manager) {
        super(1, manager, NavigationAppManager.class, "getPropSettingsKey", "getPropSettingsKey(Ljava/lang/String;)Ljava/lang/String;", 0);
    }
}
