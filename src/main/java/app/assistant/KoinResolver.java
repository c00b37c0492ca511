/*
 * Lazy factory used by AssistantDisplayController to fetch a NotificationAccessController from
 * Koin.
 */
package app.assistant;

import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import app.auto.NotificationAccessController;

public final class KoinResolver extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public KoinResolver(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent target = this.koinComponent;
        // Uses the component's own scope when it has one, otherwise Koin's root scope. No
        // qualifier and no parameters are passed.
        return (target instanceof KoinScopeComponent ? ((KoinScopeComponent) target).getScope() : target.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(NotificationAccessController.class), null, null);
    }
}
