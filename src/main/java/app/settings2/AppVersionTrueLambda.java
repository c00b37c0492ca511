/*
 * Handles the positive button of the app-version dialog that DeferredTask builds. When the dialog
 * reports the click, it takes the fragment's view model and starts a coroutine in it that runs
 * quaneLioButtonContinuation with true.
 */
package app.settings2;

import settings.viewmodel.FragmentSettingsViewModel;
import app.ui.settings.ConfirmDialog;
import app.update4.AppVersionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.QuaneLioButtonContinuationKt;

public final class AppVersionTrueLambda extends Lambda implements Function1 {
    public final MainSettingFragment fragment;
    public final AppVersionInfo appVersionInfo;

    public AppVersionTrueLambda(MainSettingFragment mainSettingFragment, AppVersionInfo appVersionInfo) {
        super(1);
        this.fragment = mainSettingFragment;
        this.appVersionInfo = appVersionInfo;
    }

    /**
     * The ConfirmDialog argument must be non-null or checkNotNullParameter throws. The dialog is
     * not otherwise used, and the version info is only checked, not passed on.
     */
    @Override
    public final Object invoke(Object obj) {
        FragmentSettingsViewModel viewModel;
        ConfirmDialog confirmDialog = (ConfirmDialog) obj;
        Intrinsics.checkNotNullParameter(confirmDialog, "it");
        int stable = MainSettingFragment.STABLE;
        viewModel = this.fragment.getViewModel();
        AppVersionInfo appVersionInfo = this.appVersionInfo;
        // This dereference makes a null view model throw before the coroutine is launched.
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(appVersionInfo, "appVersionInfo");
        // The view model serves as the coroutine scope, so the work lives as long as that scope
        // and not the button press.
        BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> QuaneLioButtonContinuationKt.quaneLioButtonContinuation(viewModel, true, continuation));
        return Unit.INSTANCE;
    }
}
