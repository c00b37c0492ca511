/*
 * Koin single lambda that builds a PackageMonitor from the scope's Context and a new
 * RemoteConfigProvider.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import android.content.Context;
import app.openapp.PackageMonitor;
import remoteconfig.RemoteConfigProvider;

public final class PackageMonitorDefinition extends Lambda implements Function2 {
    public static final PackageMonitorDefinition INSTANCE = new PackageMonitorDefinition();

    public PackageMonitorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // RemoteConfigProvider is constructed directly rather than resolved, so it is not shared
        // through the graph and the monitor gets its own instance.
        return new PackageMonitor((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), new RemoteConfigProvider());
    }
}
