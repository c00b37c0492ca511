/*
 * Confirm-dialog callback that first runs the captured usage-access action and then dismisses the
 * dialog it was given.
 */
package app.speedlimit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.settings.AnimatedBindingDialog;
import app.ui.settings.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissDialogAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function0<Unit> onConfirm;

    public DismissDialogAction(OpenUsageAccessSettings curried) {
        super(1);
        this.onConfirm = curried;
    }

    @Override
    public Unit invoke(Object obj) {
        AnimatedBindingDialog animatedBindingDialog = (ConfirmDialog) obj;
        Intrinsics.checkNotNullParameter(animatedBindingDialog, "it");
        // dismiss runs only after onConfirm returns normally, so an exception escaping the action
        // would leave the dialog showing.
        onConfirm.invoke();
        animatedBindingDialog.dismiss();
        return Unit.INSTANCE;
    }
}
