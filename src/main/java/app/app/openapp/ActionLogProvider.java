package app.openapp;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ActionLogProvider extends Lambda implements Function0 {
    public final co.a_2 component;

    public ActionLogProvider(co.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        co.a_2 component = this.component;
        // A co.b_2 component uses its a() lookup, others go through getKoin(). ActionLogV2 is
        // resolved by class with no qualifier or parameters.
        return (component instanceof co.b_2 ? ((co.b_2) component).a() : component.getKoin().a.d).a(null, Reflection.getOrCreateKotlinClass(ActionLogV2.class), null);
    }
}
