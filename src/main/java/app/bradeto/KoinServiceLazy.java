package app.bradeto;

import app.tormeza.TormeZa;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;

/**
 * Initializer passed to LazyKt.lazy. Each invoke looks up a TormeZa by class through Koin, and
 * caching is left to the lazy wrapper.
 */
public final class KoinServiceLazy extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public KoinServiceLazy(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    // Resolves the service from the component's own scope, or from the root scope otherwise.
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TormeZa.class), null, null);
    }
}
