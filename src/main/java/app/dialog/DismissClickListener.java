/*
 * Handles a click on an UpdateProgressDialog button. It runs the dialog's optional action callback
 * first, then dismisses the dialog only when its auto-dismiss flag is set.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
    public final UpdateProgressDialog owner;

    public DismissClickListener(UpdateProgressDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateProgressDialog owner = this.owner;
        // The callback runs while the dialog is still shown; a null callback is skipped, and the
        // dismiss check still happens.
        Function0<Unit> onDismissClick = owner.getOnAction();
        if (onDismissClick != null) {
            onDismissClick.invoke();
        }
        if (owner.getAutoDismiss()) {
            owner.dismiss();
        }
    }
}
