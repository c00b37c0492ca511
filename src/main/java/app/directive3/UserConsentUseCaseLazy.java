package app.directive3;

import ai.zalo.kiki.core.app.consent.UserConsentUseCase;

import android.content.ComponentCallbacks;

/**
 * UserConsentUseCase is looked up when invoke is called, not when this object is built.
 */
public final class UserConsentUseCaseLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(owner)
            .getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserConsentUseCase.class), null, null);
    }

    public UserConsentUseCaseLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }
}
