/*
 * Acts as the show listener of the permission ConfirmDialog built by PermissionDialogBuilder. If
 * shouldShow is true, it starts a PermissionDialogTtsJob in the activity's scope with the stored
 * title, message and controller.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.settings.ConfirmDialog;

public final class ShowActivityDialogBlock extends Lambda implements Function1 {

    /**
     * Receives PermissionDialogBuilder's cancelable flag, and gates the job.
     */
    public final boolean shouldShow;
    public final CarMainActivity activity;
    public final String title;
    public final CharSequence message;
    public final PermissionController controller;

    public ShowActivityDialogBlock(boolean shouldShow, CarMainActivity carMainActivity, String title, CharSequence message, PermissionController permissionController) {
        super(1);
        this.shouldShow = shouldShow;
        this.activity = carMainActivity;
        this.title = title;
        this.message = message;
        this.controller = permissionController;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        // The shown dialog is only checked to be non-null. An argument of another type throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        if (this.shouldShow) {
            CarMainActivity carMainActivity = this.activity;
            // runInScope receives a function that builds a fresh PermissionDialogTtsJob for each
            // call and runs execute with the supplied continuation.
            carMainActivity.runInScope((Function1) cont -> new PermissionDialogTtsJob(this.title, this.message, this.controller, carMainActivity).execute((Continuation) cont));
        }
        return Unit.INSTANCE;
    }
}
