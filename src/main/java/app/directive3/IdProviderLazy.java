/*
 * A zero-argument function that ZaloAuthActivity hands to LazyKt.lazy for its idProvider, so the
 * service is looked up on first use.
 */
package app.directive3;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Looks up IDProviderService only on invoke. The source differs when the component is also a
 * org.koin.core.component.KoinScopeComponent.
 */
public final class IdProviderLazy extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        // A scope component resolves from its own scope, so bindings declared in that scope can be
        // found. Any other component falls back to the root scope of its Koin instance. No
        // qualifier or parameters are passed.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
    }

    public IdProviderLazy(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
