/*
 * Looks up the ActionLogV2 instance from Koin lazily, resolving it on each invoke call from the
 * component it was built with.
 */
package app.graph.cache;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ActionLogProvider extends Lambda implements Function0 {
    public final KoinComponent scope;

    @Override // functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.scope;
        // A KoinScopeComponent resolves from its own scope; any other component uses its Koin root
        // scope, with no qualifier and no parameters.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
    }

    public ActionLogProvider(KoinComponent koinComponent) {
        super(0);
        this.scope = koinComponent;
    }
}
