/*
 * Resolves a ConfigUseCase instance from Koin on behalf of a SpeechSynthesizerExecutor, as a
 * no-argument function that repeats the lookup each time invoke is called.
 */
package app.melvenix;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ConfigUseCaseProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ConfigUseCaseProvider(SpeechSynthesizerExecutor speechSynthesizerExecutor) {
        super(0);
        this.koinComponent = speechSynthesizerExecutor;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // A scoped component resolves from its own scope, so scope-specific definitions apply. Any
        // other component falls back to the Koin root scope, and neither path passes a qualifier
        // or parameters.
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
        }
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
    }
}
