/*
 * Kotlin function object that looks up a ConfigUseCase through Koin each time it is invoked. It
 * uses the captured component's own scope when that component is a KoinScopeComponent, and the
 * root scope of its Koin instance otherwise.
 */
package app.streaming;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ConfigUseCaseFactory extends Lambda implements Function0 {
    public final KoinComponent $this_injectLazy;

    public ConfigUseCaseFactory(KoinComponent $receiver) {
        super(0);
        this.$this_injectLazy = $receiver;
    }

    /**
     * Each call does a fresh lookup with no qualifier and no parameters, so whether callers share
     * one instance depends on how ConfigUseCase is declared in Koin.
     */
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_injectLazy;
        // Resolve from the component's own scope when it has one, else from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
    }
}
