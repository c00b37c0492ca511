/*
 * No-argument action that launches onBackFromSpeedLimitSetting for the fragment's view model. The
 * coroutine runs in the view model's own scope, so it is cancelled with the view model rather than
 * with the fragment, and the caller returns without waiting.
 */
package app.settings2;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import settings.viewmodel.FragmentSettingsViewModel;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.SpeedLimitBackCoroutineKt;

public final class LoadDataLauncher extends Lambda implements Function0 {
    public final MainSettingFragment fragment;

    public LoadDataLauncher(MainSettingFragment mainSettingFragment) {
        super(0);
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Object invoke() {
        int i = MainSettingFragment.INITIAL_INDEX;
        FragmentSettingsViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // Dispatchers.getIO makes the launched body run off the main thread, so any view updates
        // it triggers have to reach the UI thread some other way.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> SpeedLimitBackCoroutineKt.onBackFromSpeedLimitSetting(viewModel, continuation));
        return Unit.INSTANCE;
    }
}
