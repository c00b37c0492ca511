/*
 * A no-argument function that resolves the UsageStatsMonitor from Koin each time it is invoked.
 */
package app.tormeza;

import app.auto.UsageStatsMonitor;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;

public final class FabServiceProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    public FabServiceProvider(FloatingButtonService service) {
        super(0);
        this.owner = service;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.owner;
        // FloatingButtonService is not a KoinScopeComponent, so the lookup always uses Koin's root
        // scope, with no qualifier or parameters.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(UsageStatsMonitor.class), null, null);
    }
}
