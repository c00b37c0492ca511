package app.directive3;

import ai.zalo.kiki.core.app.view_contract.AssistantContract;

import android.content.ComponentCallbacks;

/**
 * AssistantContract.Presenter is looked up when invoke is called, not when this object is built.
 */
public final class AssistantPresenterLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.owner)
            .getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AssistantContract.Presenter.class), null, null);
    }

    public AssistantPresenterLazy(ComponentCallbacks callbacks) {
        super(0);
        this.owner = callbacks;
    }
}
