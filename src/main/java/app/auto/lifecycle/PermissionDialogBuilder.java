/*
 * Builds and shows a permission ConfirmDialog for a given activity. Its strings are placed in
 * shifted roles: message becomes the dialog title, text the body, title the negative button label,
 * and buttonText is handed to ShowActivityDialogBlock. The negative button runs
 * PermissionDialogDismissListener with dismissAction, and the show listener may start a TTS job.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.settings.ConfirmDialog;

public final class PermissionDialogBuilder extends Lambda implements Function1 {

    public final String title;
    public final String message;
    public final CharSequence text;
    public final PermissionController controller;
    public final Function0<Unit> dismissAction;
    public final boolean cancelable;
    public final String buttonText;

    public PermissionDialogBuilder(String title, String message, CharSequence text, PermissionController permissionController, Function0<Unit> dismissAction, boolean cancelable, String buttonText) {
        super(1);
        this.title = title;
        this.message = message;
        this.text = text;
        this.controller = permissionController;
        this.dismissAction = dismissAction;
        this.cancelable = cancelable;
        this.buttonText = buttonText;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        CarMainActivity carMainActivity = (CarMainActivity) obj;
        Intrinsics.checkNotNullParameter(carMainActivity, "$this$ensureActivity");
        String str = this.title;
        // An empty title falls back to the accept_permission string for the negative button. For
        // example, "" becomes that resource, and any other value is used as given.
        if (str.length() == 0) {
            str = carMainActivity.getString(R.string.accept_permission);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.accept_permission)");
        }
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(this.message);
        confirmDialog.setMessage(this.text);
        PermissionDialogDismissListener permissionDialogDismissListener = new PermissionDialogDismissListener(this.controller, carMainActivity, this.dismissAction);
        confirmDialog.setNegativeText(str);
        confirmDialog.setNegativeListener(permissionDialogDismissListener);
        // The dialog is always cancelable. The cancelable field is used instead as
        // ShowActivityDialogBlock's shouldShow, which decides whether the job runs when the dialog
        // appears.
        confirmDialog.setCancelable(true);
        // buttonText becomes the block's title and text its message, together with this controller
        // and the activity.
        confirmDialog.setShowListener(new ShowActivityDialogBlock(this.cancelable, carMainActivity, this.buttonText, this.text, this.controller));
        FragmentManager fragmentManager = carMainActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The dialog is shown through the activity's support fragment manager.
        confirmDialog.showDialog(fragmentManager);
        return Unit.INSTANCE;
    }
}
