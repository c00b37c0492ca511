/*
 * Resolves the Android Context from Koin for a SpeechSynthesizerExecutor, as a zero-argument
 * function evaluated anew on each invoke call.
 */
package app.melvenix;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ContextProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ContextProvider(SpeechSynthesizerExecutor speechSynthesizerExecutor) {
        super(0);
        this.koinComponent = speechSynthesizerExecutor;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // Uses the component's own scope when it is a KoinScopeComponent and otherwise reads from
        // the root scope, passing no qualifier and no parameters in either case.
        if (component instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
