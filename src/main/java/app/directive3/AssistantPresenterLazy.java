/*
 * Yields the AssistantContract.Presenter bound in Koin's root scope, found through the owner's
 * Koin instance, each time invoke runs. Its arity of zero lets it act as the initializer of a
 * Kotlin lazy value, so the lookup waits for first use.
 */
package app.directive3;

import ai.zalo.kiki.core.app.view_contract.AssistantContract;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class AssistantPresenterLazy extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        // No qualifier and no parameters are given, so Koin returns the unqualified definition for
        // the type.
        return ComponentCallbackExtKt.getKoin(this.owner)
            .getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AssistantContract.Presenter.class), null, null);
    }

    public AssistantPresenterLazy(ComponentCallbacks callbacks) {
        super(0);
        this.owner = callbacks;
    }
}
