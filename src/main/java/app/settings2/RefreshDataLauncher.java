/*
 * No-argument action that launches refreshTorviVikItems for the fragment's view model in the view
 * model's own coroutine scope. The empty context keeps that scope's dispatcher, the work is
 * cancelled when the view model is cleared, and the caller returns without waiting for the
 * refresh.
 */
package app.settings2;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import settings.viewmodel.FragmentSettingsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.RefreshTorviVikItemsKt;

public final class RefreshDataLauncher extends Lambda implements Function0 {
    public final MainSettingFragment fragment;

    public RefreshDataLauncher(MainSettingFragment mainSettingFragment) {
        super(0);
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Object invoke() {
        int i = MainSettingFragment.INITIAL_INDEX;
        FragmentSettingsViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // DEFAULT start schedules the refresh immediately. Invoking this twice starts two
        // independent coroutines.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RefreshTorviVikItemsKt.refreshTorviVikItems(viewModel, continuation));
        return Unit.INSTANCE;
    }
}
