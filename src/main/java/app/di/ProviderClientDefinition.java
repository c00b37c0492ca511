/*
 * Koin factory function that builds a SignatureAuthenServiceImpl around the ServiceProvider
 * resolved from the scope.
 */
package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.sysauth.SignatureAuthenServiceImpl;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' SignatureAuthenServiceImpl built on the ServiceProvider. */
public final class ProviderClientDefinition extends Lambda implements Function2 {
    public static final ProviderClientDefinition INSTANCE = new ProviderClientDefinition();

    public ProviderClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each invocation creates a new service object, while the ServiceProvider is whatever
        // instance Koin resolves, which may be shared between them. A missing ServiceProvider
        // registration makes the lookup throw before construction.
        return new SignatureAuthenServiceImpl(
                (ServiceProvider) factoryScope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null));
    }
}
