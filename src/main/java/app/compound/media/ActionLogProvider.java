/*
 * Supplies the ActionLogV2 instance from Koin, using the MapAppHandler passed in as the Koin
 * component, and looks it up again on each call to invoke. A component that has its own scope is
 * asked first.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ActionLogProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    public ActionLogProvider(MapAppHandler mapAppHandler) {
        super(0);
        this.component = mapAppHandler;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // A component that owns a Koin scope resolves from that scope. Any other component falls
        // back to the root scope of its Koin instance. The lookup uses no qualifier and no
        // parameters.
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
    }
}
