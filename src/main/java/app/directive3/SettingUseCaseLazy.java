package app.directive3;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import android.content.ComponentCallbacks;

/**
 * SettingUseCase is looked up when invoke is called, not when this object is built.
 */
public final class SettingUseCaseLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.owner)
            .getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null);
    }

    public SettingUseCaseLazy(ComponentCallbacks callbacks) {
        super(0);
        this.owner = callbacks;
    }
}
