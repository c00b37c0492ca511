package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import androidx.lifecycle.ViewModelProvider;

import settings.viewmodel.FragmentSettingsViewModel;

public final class AuthViewModelLazy extends bk.o_2 implements ak.a_2 {
    public final CarMainActivity activity;

    public AuthViewModelLazy(final CarMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * The three dependencies are looked up on every invoke. ViewModelProvider returns this
     * activity's existing FragmentSettingsViewModel if there is one, so the factory uses them only
     * on first creation.
     */
    @Override
    public final Object invoke() {
        final var settingUseCase = (SettingUseCase) co.a_2.a_3.a().a.d
            .a(null, bk.c0_2.a(SettingUseCase.class), null);
        final var authenticateUseCase = (AuthenticateUseCase) co.a_2.a_3.a().a.d
            .a(null, bk.c0_2.a(AuthenticateUseCase.class), null);
        final var configService = (SLConfigService) co.a_2.a_3.a().a.d
            .a(null, bk.c0_2.a(SLConfigService.class), null);
        final var provider = new ViewModelProvider(this.activity, new FragmentSettingsViewModel.Factory(
            settingUseCase,
            authenticateUseCase,
            configService
        ));
        return (FragmentSettingsViewModel) provider.get(FragmentSettingsViewModel.class);
    }
}
