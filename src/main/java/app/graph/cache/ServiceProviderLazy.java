/*
 * Looks up ServiceProvider from Koin lazily for a GHDataServiceImpl, resolving it each time invoke
 * runs.
 */
package app.graph.cache;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ServiceProviderLazy extends Lambda implements Function0 {
    public final KoinComponent scope;

    @Override // functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.scope;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null);
    }

    /**
     * The field is typed KoinComponent, so GHDataServiceImpl is one. If it is also a
     * KoinScopeComponent its own scope is used; otherwise the Koin root scope is used.
     */
    public ServiceProviderLazy(GHDataServiceImpl graphCacheManager) {
        super(0);
        this.scope = graphCacheManager;
    }
}
