/*
 * Handles confirmation of a permission ConfirmDialog shown over CarMainActivity. In order, it
 * returns the assistant view to idle, stops the controller's media player, runs the supplied
 * onConfirm action and then dismisses the dialog.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import app.ui.settings.AnimatedBindingDialog;
import app.ui.settings.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogDismissListener extends Lambda implements Function1 {
    public final CarMainActivity activity;
    public final PermissionController controller;
    public final Function0<Unit> onConfirm;
	
	public PermissionDialogDismissListener(PermissionController controller, CarMainActivity activity, Function0 onConfirm) {
        super(1);
        this.activity = activity;
        this.controller = controller;
        this.onConfirm = onConfirm;
    }
	
	@Override
    public final Object invoke(Object dialog) {
        // Other dialog types fail this cast; a null dialog passes it and is rejected on the next
        // line.
        AnimatedBindingDialog it = (ConfirmDialog) dialog;
        Intrinsics.checkNotNullParameter(it, "it");
        activity.getStateView().onAssistantIdle();
        controller.mediaPlayer.stop();
        onConfirm.invoke();
        it.dismiss();
        return Unit.INSTANCE;
    }
}
