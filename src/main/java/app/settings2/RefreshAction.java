/*
 * Triggers the view model's refresh after returning from the speed-limit setting. Each call
 * launches onBackFromSpeedLimitSetting on the IO dispatcher in the view model's viewModelScope and
 * returns at once.
 */
package app.settings2;

import settings.viewmodel.FragmentSettingsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import settings.viewmodel.SpeedLimitBackCoroutineKt;

public final class RefreshAction extends Lambda implements Function0 {
    public final MainSettingFragment fragment;

    @Override
    public final Object invoke() {
        FragmentSettingsViewModel fragmentSettingsViewModel = fragment.getViewModel();
        fragmentSettingsViewModel.getClass();
        // Because the work runs in viewModelScope, it is cancelled when the view model is cleared.
        // Its result is never awaited here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(fragmentSettingsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> SpeedLimitBackCoroutineKt.onBackFromSpeedLimitSetting(fragmentSettingsViewModel, continuation));
        return Unit.INSTANCE;
    }

    public RefreshAction(MainSettingFragment mainSettingFragment) {
        super(0);
        this.fragment = mainSettingFragment;
    }
}
