/*
 * Supplies an ActionLogV2 through Koin for the component it was built with. AppUpdatePresenter
 * wraps it in a synchronized lazy, so the lookup runs on first use rather than at construction.
 */
package app.update;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ActionLogProvider extends Lambda implements Function0 {
    /**
     * Component whose own scope, or whose Koin root scope, the lookup goes through.
     */
    public final KoinComponent owner;

    public ActionLogProvider(KoinComponent owner) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    // Resolves ActionLogV2 from the owner's own scope if it has one, otherwise from the root scope
    @Override // ak.Function0
    public final Object invoke() {
        if (this.owner instanceof KoinScopeComponent) {
            KoinComponent koinComponent = this.owner;
            return ((KoinScopeComponent) koinComponent).getScope().get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
        }
        KoinComponent koinComponent2 = this.owner;
        return koinComponent2.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
    }
}
