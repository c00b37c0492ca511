/*
 * Supplies a MapNavigationLogReporter from Koin on demand, as a zero-argument function whose
 * invoke looks it up through the given component.
 */
package app.bradeto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import app.jalvevik.MapNavigationLogReporter;

public final class ServiceResolver extends Lambda implements Function0 {
    public final KoinComponent $component;

    public ServiceResolver(KoinComponent koinComponent) {
        // Arity 0 matches Function0; nothing is resolved until invoke runs, and each call performs
        // its own lookup.
        super(0);
        this.$component = koinComponent;
    }

    /**
     * The null qualifier and null parameters ask Koin for the default, unnamed binding.
     */
    @Override
    public final Object invoke() {
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (this.$component instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$component).getScope() : this.$component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(MapNavigationLogReporter.class), null, null);
    }
}
