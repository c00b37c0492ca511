package app.diagnose;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final bk.b0_2 linkDialog;

    @Override
    public final void onClick(View v) {
        // e is read at click time, so this closes whichever dialog is stored then, or does nothing
        // if there is none.
        AlertDialog alertDialog = (AlertDialog) this.linkDialog.e;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public DialogDismissListener(bk.b0_2 objectRef) {
        this.linkDialog = objectRef;
    }
}
