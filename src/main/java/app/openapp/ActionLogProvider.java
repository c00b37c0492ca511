package app.openapp;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ActionLogProvider extends Lambda implements Function0 {
    public final org.koin.core.component.KoinComponent component;

    public ActionLogProvider(org.koin.core.component.KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.component;
        // A org.koin.core.component.KoinScopeComponent component uses its a() lookup, others go through getKoin(). ActionLogV2 is
        // resolved by class with no qualifier or parameters.
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, null);
    }
}
