/*
 * Resolves the Application and a KeyValueDBService from the scope, then creates the process-wide
 * NavigationAppManager.instance under a lock on the class if it does not exist yet. Only the first
 * call constructs the manager; later calls return the same object. The key-value service is a
 * factory binding, so each call resolves a new one, but only the first call passes its service to
 * the constructor.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.app.Application;

import app.navi.NavigationAppManager;

public final class NavigationAppManagerDefinition extends Lambda implements Function2 {
    public static final NavigationAppManagerDefinition INSTANCE = new NavigationAppManagerDefinition();

    public NavigationAppManagerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        NavigationAppManager current = NavigationAppManager.instance;
        // Needs an Application binding in the root scope; Koin throws if none is registered.
        Application androidApplication = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        KeyValueDBService keyValueDBService = (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null);
        Intrinsics.checkNotNullParameter(androidApplication, "context");
        Intrinsics.checkNotNullParameter(keyValueDBService, "keyValueDBService");
        // The null check and the assignment sit in one lock on the class, so two threads cannot
        // both construct a manager here.
        synchronized (NavigationAppManager.class) {
            if (NavigationAppManager.instance == null) {
                NavigationAppManager.instance = new NavigationAppManager(androidApplication, keyValueDBService);
            }
        }
        NavigationAppManager navigationAppManager = NavigationAppManager.instance;
        Intrinsics.checkNotNull(navigationAppManager);
        return navigationAppManager;
    }
}
