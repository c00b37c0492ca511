/*
 * Applies a successful single-row update to the settings adapter. When the updated row is a group,
 * it also tells the view model to close the navigation drawer.
 */
package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import app.prompt.IndexedItem;
import settings.viewmodel.FragmentSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.CloseNavDrawerCoroutineKt;

public final class ResultUpdateTask implements Runnable {
    public final MainSettingFragment fragment;
    public final KResult result;

    public ResultUpdateTask(MainSettingFragment mainSettingFragment, KResult kResult) {
        this.fragment = mainSettingFragment;
        this.result = kResult;
    }

    @Override
    public final void run() {
        int stable = MainSettingFragment.STABLE;
        MainSettingFragment mainSettingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        KResult kResult = this.result;
        Intrinsics.checkNotNullParameter(kResult, "$result");
        // The cast requires a KSuccessResult whose data is an IndexedItem. Any other result throws
        // ClassCastException here.
        IndexedItem indexedItem = (IndexedItem) ((KSuccessResult) kResult).getData();
        mainSettingFragment.getSettingsAdapter().updateChildItem(indexedItem.index, indexedItem.total, indexedItem.item);
        // Group rows are redrawn a second time with the same index, total and item before the
        // drawer is closed.
        if (indexedItem.item instanceof SettingItem2.GroupItem) {
            mainSettingFragment.getSettingsAdapter().updateChildItem(indexedItem.index, indexedItem.total, indexedItem.item);
            FragmentSettingsViewModel viewModel = mainSettingFragment.getViewModel();
            viewModel.getClass();
            // onCloseNavDrawer runs in the view model's viewModelScope, so it outlives this
            // runnable and is cancelled only when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CloseNavDrawerCoroutineKt.onCloseNavDrawer(viewModel, continuation));
        }
    }
}
