package app.graph.cache;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import app.response.Reflection;

import koin.KoinComponent;
import koin.KoinScopeHolder;

/**
 * Lazily resolves ActionLogV2 for the given Koin component.
 */
public final class ActionLogProvider extends Lambda implements Function0 {
    public final KoinComponent scope;

    @Override // functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.scope;
        // Uses the component's own scope when it holds one, otherwise the Koin root scope, with no
        // qualifier and no parameters.
        return (koinComponent instanceof KoinScopeHolder ? ((KoinScopeHolder) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope).get(null, Reflection.getOrCreateKotlinClass(ActionLogV2.class), null);
    }

    public ActionLogProvider(KoinComponent koinComponent) {
        super(0);
        this.scope = koinComponent;
    }
}
