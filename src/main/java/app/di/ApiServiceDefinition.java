package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import app.config2.KikiConfigServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ApiServiceDefinition extends Lambda<KikiConfigServiceImpl> implements Function2<Scope, ParametersHolder, KikiConfigServiceImpl> {
    public static final ApiServiceDefinition INSTANCE = new ApiServiceDefinition();

    /**
     * Arity 2 matches the two Function2 parameters.
     */
    public ApiServiceDefinition() {
        super(2);
    }

    @Override // Function2
    public final KikiConfigServiceImpl invoke(Scope factory, ParametersHolder it) {
        // Only ServiceProvider is resolved, and each call wraps it in a new KikiConfigServiceImpl. The
        // definition arguments are never read.
        return new KikiConfigServiceImpl((ServiceProvider) factory.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null));
    }
}
