/*
 * Builds the FragmentSettingsViewModel for a CarMainActivity when invoked. It first pulls
 * SettingUseCase, AuthenticateUseCase and SLConfigService from the dependency container and passes
 * them to FragmentSettingsViewModel.Factory. It then asks a ViewModelProvider scoped to the
 * activity for the model.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import androidx.lifecycle.ViewModelProvider;

import settings.viewmodel.FragmentSettingsViewModel;

public final class AuthViewModelLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CarMainActivity activity;

    public AuthViewModelLazy(final CarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final var settingUseCase = (SettingUseCase) org.koin.core.component.KoinComponent.a_3.a().a.d
            .a(null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingUseCase.class), null);
        final var authenticateUseCase = (AuthenticateUseCase) org.koin.core.component.KoinComponent.a_3.a().a.d
            .a(null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null);
        final var configService = (SLConfigService) org.koin.core.component.KoinComponent.a_3.a().a.d
            .a(null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SLConfigService.class), null);
        // The provider is keyed to the activity's ViewModelStore. While a model already lives in
        // that store, it is returned as is, and the factory and its three freshly resolved
        // services go unused.
        final var provider = new ViewModelProvider(this.activity, new FragmentSettingsViewModel.Factory(
            settingUseCase,
            authenticateUseCase,
            configService
        ));
        return (FragmentSettingsViewModel) provider.get(FragmentSettingsViewModel.class);
    }
}
