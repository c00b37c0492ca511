package app.graph.cache;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import app.response.Reflection;

import koin.KoinComponent;
import koin.KoinScopeHolder;

/**
 * Lazily resolves the ServiceProvider for the GraphCacheManager it was built with.
 */
public final class ServiceProviderLazy extends Lambda implements Function0 {
    public final KoinComponent scope;

    @Override // functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.scope;
        // Uses the component's own scope when it holds one, otherwise the Koin root scope, with no
        // qualifier and no parameters.
        return (koinComponent instanceof KoinScopeHolder ? ((KoinScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).get(null, Reflection.getOrCreateKotlinClass(ServiceProvider.class), null);
    }

    public ServiceProviderLazy(GraphCacheManager graphCacheManager) {
        super(0);
        this.scope = graphCacheManager;
    }
}
