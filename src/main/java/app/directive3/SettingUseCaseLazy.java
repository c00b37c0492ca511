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
        return n6.a_2.e(this.owner)
            .a(null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingUseCase.class), null);
    }

    public SettingUseCaseLazy(ComponentCallbacks callbacks) {
        super(0);
        this.owner = callbacks;
    }
}
