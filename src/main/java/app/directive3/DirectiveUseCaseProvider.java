/*
 * Lazily resolves DirectiveUseCase from the Koin root scope reached through the owner callbacks,
 * with no qualifier and no parameters. Nothing is cached here, so each invoke asks Koin again and
 * gets whatever that definition yields.
 */
package app.directive3;

import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class DirectiveUseCaseProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override // app.functions.Function0
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.owner).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DirectiveUseCase.class), null, null);
    }

    public DirectiveUseCaseProvider(ComponentCallbacks componentCallbacks) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.owner = componentCallbacks;
    }
}
