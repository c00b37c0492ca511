package app.di;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.app.Application;

import app.navi.NavigationAppManager;

/**
 * Two-argument definition: super(2) matches invoke, which takes the scope and one more value and
 * returns the shared NavigationAppManager.
 */
public final class AppSettingsDefinition extends bk.o_2 implements ak.p_2 {
    public static final AppSettingsDefinition INSTANCE = new AppSettingsDefinition();

    public AppSettingsDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        mo.i_2 scope = (mo.i_2) obj;
        jo.a_2 it = (jo.a_2) obj2;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        NavigationAppManager current = NavigationAppManager.instance;
        Application androidApplication = (Application) scope.a(null, bk.c0_2.a(Application.class), null);
        KeyValueDBService keyValueDBService = (KeyValueDBService) scope.a(null, bk.c0_2.a(KeyValueDBService.class), null);
        bk.m_2.f(androidApplication, "context");
        bk.m_2.f(keyValueDBService, "keyValueDBService");
        // The manager is built only while instance is still null, and only under the class lock,
        // so concurrent callers create at most one here. A later call keeps the first one and
        // never uses its own context or store.
        synchronized (NavigationAppManager.class) {
            if (NavigationAppManager.instance == null) {
                NavigationAppManager.instance = new NavigationAppManager(androidApplication, keyValueDBService);
            }
            nj.o_2 unit = nj.o_2.a;
        }
        // Read again after the lock, because another caller may have set it first.
        NavigationAppManager navigationAppManager = NavigationAppManager.instance;
        bk.m_2.c(navigationAppManager);
        return navigationAppManager;
    }
}
