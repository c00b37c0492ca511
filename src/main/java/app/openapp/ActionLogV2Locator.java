/*
 * Lazily supplies the ActionLogV2 instance from Koin when called as a no-argument function. It
 * holds only the component to resolve against, and the lookup happens again on each invoke rather
 * than at construction.
 */
package app.openapp;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ActionLogV2Locator extends Lambda implements Function0 {
    public final KoinComponent koin;

    /**
     * Picks the component's own scope when it is a KoinScopeComponent, otherwise the registry's
     * root scope. It then asks that scope for ActionLogV2 with no qualifier and no parameters.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.koin;
        Scope scope;
        if (koinComponent instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            scope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        return scope.get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), (Qualifier) null, (Function0) null);
    }

    /**
     * Arity 0 given to Lambda matches Function0.
     */
    public ActionLogV2Locator(KoinComponent koinComponent) {
        super(0);
        this.koin = koinComponent;
    }
}
