/*
 * Click handler that dismisses whatever AlertDialog is held in a shared Kotlin reference at the
 * moment of the click, and does nothing while that reference is still empty.
 */
package app.diagnose;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Ref;

public final class DialogDismissListener implements View.OnClickListener {
    public final Ref.ObjectRef linkDialog;

    @Override
    public final void onClick(View v) {
        AlertDialog alertDialog = (AlertDialog) this.linkDialog.element;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public DialogDismissListener(Ref.ObjectRef objectRef) {
        this.linkDialog = objectRef;
    }
}
