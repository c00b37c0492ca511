package app.settings2;

import settings.viewmodel.FragmentSettingsViewModel;
import settings.viewmodel.SpeedLimitBackCoroutine;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Refresh callback: each invoke starts a new SpeedLimitBackCoroutine for the fragment's view
 * model.
 */
public final class RefreshAction extends Lambda implements Function0 {
    public final MainSettingFragment fragment;

    @Override
    public final Object invoke() {
        FragmentSettingsViewModel fragmentSettingsViewModel = fragment.getViewModel();
        // getClass() here only makes a null view model throw before the coroutine is started.
        fragmentSettingsViewModel.getClass();
        sm.f_2.c(androidx.lifecycle.z0_2.k(fragmentSettingsViewModel), sm.o0_2.b, 0, new SpeedLimitBackCoroutine(fragmentSettingsViewModel, null), 2);
        return Unit.INSTANCE;
    }

    public RefreshAction(MainSettingFragment mainSettingFragment) {
        super(0);
        this.fragment = mainSettingFragment;
    }
}
