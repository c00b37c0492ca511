package app.directive3;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;

/**
 * Looks up IDProviderService only on invoke. The source differs when the component is also a
 * org.koin.core.component.KoinScopeComponent.
 */
public final class IdProviderLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent component;

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.component;
        return (component instanceof org.koin.core.component.KoinScopeComponent
                ? ((org.koin.core.component.KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
            .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
    }

    public IdProviderLazy(org.koin.core.component.KoinComponent component) {
        super(0);
        this.component = component;
    }
}
