/*
 * Confirm action of a logout dialog. It first checks two things: that the device reports an
 * available network, and that a global reachability flag is set. If either check fails it shows a
 * toast and stops. Otherwise it posts a Loading result to the view model's boolean result LiveData
 * and launches handleLogout in the view model. Loading is set synchronously before the coroutine
 * starts, so observers see Loading before any success or error.
 */
package app.settings2;

import ai.zalo.kiki.core.data.background.BackgroundResourceGlobalVal;
import ai.zalo.kiki.core.data.network.NetworkTools;
import ai.zalo.kiki.core.data.sharedutils.UtilsKt;
import ai.zalo.kiki.core.data.type.KResult;
import android.content.Context;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import settings.viewmodel.FragmentSettingsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import settings.viewmodel.HandleLogoutCoroutineKt;

public final class LogoutClickAction extends Lambda implements Function1 {
    public final ConfirmDialog owner;
    public final MainSettingFragment fragment;

    public LogoutClickAction(ConfirmDialog confirmDialog, MainSettingFragment mainSettingFragment) {
        super(1);
        this.owner = confirmDialog;
        this.fragment = mainSettingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The dialog passed in is only null-checked. The context comes from the owner dialog
        // captured at construction.
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        NetworkTools networkTools = NetworkTools.INSTANCE;
        ConfirmDialog confirmDialog = this.owner;
        Context requireContext = confirmDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Logout goes ahead only when both checks pass. For example, an available network that the
        // global flag marks unreachable still ends in the toast.
        if (!networkTools.isNetworkAvailable(requireContext) || !BackgroundResourceGlobalVal.INSTANCE.isNetworkReachable()) {
            // Exceptions from showing the toast are swallowed, for instance when requireContext
            // throws because the dialog is no longer attached. A failed toast therefore never
            // turns into a crash from the click.
            try {
                Context requireContext2 = confirmDialog.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                UtilsKt.showToast(requireContext2, "Không thể đăng xuất, hãy kiểm tra lại kết nối internet");
            } catch (Exception unused) {
            }
        } else {
            MainSettingFragment mainSettingFragment = this.fragment;
            int i = MainSettingFragment.INITIAL_INDEX;
            FragmentSettingsViewModel viewModel = mainSettingFragment.getViewModel();
            // LiveData.setValue delivers synchronously and has to be called on the main thread.
            // That holds for a click callback.
            viewModel.getBoolResultLiveData().setValue(new KResult.Loading());
            // The view model is the scope here, so the logout outlives the dialog that started it.
            BuildersKt.launch(viewModel, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HandleLogoutCoroutineKt.handleLogout(viewModel, continuation));
        }
        return Unit.INSTANCE;
    }
}
