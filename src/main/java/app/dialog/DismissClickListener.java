package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the dialog's dismiss callback, then dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ProgressDialog2 owner;

    public DismissClickListener(ProgressDialog2 progressDialog2) {
        this.owner = progressDialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProgressDialog2 owner = this.owner;
        Function0<Unit> onDismissClick = owner.getOnAction();
        // The callback runs before dismiss(), and the dialog is dismissed even when no callback is
        // set.
        if (onDismissClick != null) {
            onDismissClick.invoke();
        }
        if (owner.getAutoDismiss()) {
            owner.dismiss();
        }
    }
}
