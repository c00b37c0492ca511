/*
 * A definition lambda that builds a ServerConfigServiceImpl around the ServiceProvider resolved
 * from the calling Koin scope. The ParametersHolder is only null-checked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import app.config2.ServerConfigServiceImpl;

public final class ServiceClientFactory extends Lambda implements Function2 {
    public static final ServiceClientFactory INSTANCE = new ServiceClientFactory();

    public ServiceClientFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder it = (ParametersHolder) parametersArg;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invoke creates a new ServerConfigServiceImpl. Whether callers share it depends on
        // the kind of definition this lambda is registered with.
        return new ServerConfigServiceImpl((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null));
    }
}
