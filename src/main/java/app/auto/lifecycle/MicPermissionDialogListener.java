/*
 * This class receives the four outcomes of a microphone permission check and acts on each one. A
 * rationale or a request launches the controller's permission launcher for RECORD_AUDIO; the
 * rationale does so only while the controller still needs the permission. A denial resets the mic
 * view and shows a confirm dialog whose button opens the app settings. A grant runs the onConfirm
 * function supplied by the caller.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;

import ai.zalo.kiki.auto.utils.OpenAppSettingsAction;
import app.permission.PermissionUtils;
import app.ui.settings.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import androidx.fragment.app.FragmentManager;

public final class MicPermissionDialogListener implements PermissionUtils.PermissionCallback {
    public final PermissionController controller;
    public final CarMainActivity activity;
    public final Function0<Unit> onConfirm;

    public MicPermissionDialogListener(PermissionController controller, CarMainActivity activity, Function0<Unit> onConfirm) {
        this.controller = controller;
        this.activity = activity;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onRationaleNeeded() {
        // The mic view goes back to state 0 first, so it does not stay in a listening state while
        // the permission flow runs.
        this.activity.getBinding().micAsrView.setState(0);
        // PermissionGrantHandler sets needsMicPermission to false after a microphone denial, so
        // from then on a rationale only resets the view and does not ask again.
        if (this.controller.needsMicPermission) {
            this.controller.permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
    }

    @Override
    public final void onPermissionDenied() {
        CarMainActivity activity = this.activity;
        activity.getBinding().micAsrView.setState(0);
        // The dialog's only button is a negative one that opens the app settings; dismissing the
        // dialog runs NoOpAction, which does nothing.
        OpenAppSettingsAction openAppSettingsAction = new OpenAppSettingsAction(activity);
        NoOpAction onDialogDismiss = NoOpAction.INSTANCE;
        Intrinsics.checkNotNullParameter(onDialogDismiss, "onDialogDismiss");
        String title = activity.getString(R.string.permission_micro_disable_title);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(titleId)");
        String message = activity.getString(R.string.permission_micro_disable_msg);
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(msgId)");
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        // Cancelable, so the user can close the dialog without going to settings; that path also
        // ends in the no-op dismiss listener.
        confirmDialog.setCancelable(true);
        ConfirmDialog withAction = confirmDialog.setNegativeButton(R.string.permission_micro_disable_accept, openAppSettingsAction);
        withAction.setDismissListener(onDialogDismiss);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "context.supportFragmentManager");
        withAction.showDialog(fragmentManager);
    }

    @Override
    public final void onPermissionRequested() {
        // Unlike the rationale path, this launches whatever the value of needsMicPermission.
        this.controller.permissionLauncher.launch("android.permission.RECORD_AUDIO");
    }

    @Override
    public final void onPermissionGranted() {
        // The grant path does not touch the mic view; whatever follows is up to onConfirm.
        this.onConfirm.invoke();
    }
}
