/*
 * Koin definition that resolves a Context, a SettingUseCase and a ConfigUseCase from the scope and
 * passes them to a new OnboardingStatusImpl. The ParametersHolder is never read.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import android.content.Context;

import app.auto.OnboardingStatusImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class OnboardingStatusDefinition extends Lambda<OnboardingStatusImpl> implements Function2<Scope, ParametersHolder, OnboardingStatusImpl> {
    public static final OnboardingStatusDefinition INSTANCE = new OnboardingStatusDefinition();

    public OnboardingStatusDefinition() {
        super(2);
    }

    @Override // Function2
    public final OnboardingStatusImpl invoke(Scope single, ParametersHolder it) {
        Context context = (Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        SettingUseCase settingUseCase = (SettingUseCase) single.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null);
        ConfigUseCase configUseCase = (ConfigUseCase) single.get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
        // The constructor takes config, setting, context, which is not the order of the lookups
        // above. Reordering the lookups is harmless, but swapping these arguments is not.
        return new OnboardingStatusImpl(configUseCase, settingUseCase, context);
    }
}
