package app.streaming;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves ConfigUseCase each time invoke runs. Nothing is cached here.
 */
public final class ConfigUseCaseFactory extends Lambda implements Function0 {
    public final co.a_2 $this_injectLazy;

    public ConfigUseCaseFactory(co.a_2 $receiver) {
        super(0);
        this.$this_injectLazy = $receiver;
    }

    @Override
    public final Object invoke() {
        co.a_2 koinComponent = this.$this_injectLazy;
        // Resolve from the component's own scope when it has one, else from the root scope
        return (koinComponent instanceof co.b_2 ? ((co.b_2) koinComponent).a() : koinComponent.getKoin().a.d)
                .a(null, Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null);
    }
}
