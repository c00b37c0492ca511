/*
 * Confirm-dialog callback for the positive choice. It writes "positive" into the shared reason
 * reference, dismisses the struggle banner through the controller and closes the dialog.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.ui.settings.AnimatedBindingDialog;
import app.ui.settings.ConfirmDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PositiveDismissHandler extends Lambda implements Function1 {
    public final UserStruggleLifecycleController controller;
    public final Ref.ObjectRef<String> reason;

    public PositiveDismissHandler(Ref.ObjectRef<String> objectRef, UserStruggleLifecycleController userStruggleLifecycleController) {
        super(1);
        this.reason = objectRef;
        this.controller = userStruggleLifecycleController;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null ConfirmDialog, or the cast or the check throws before
        // any state changes.
        AnimatedBindingDialog dialog = (ConfirmDialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "it");
        // The reason is written before the banner is dismissed, so anything that reads the shared
        // reference during or after dismissal sees positive.
        this.reason.element = "positive";
        this.controller.dismissBanner();
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
