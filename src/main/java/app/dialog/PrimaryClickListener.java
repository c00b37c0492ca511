/*
 * Forwards a click to a TextInputDialog's onConfirm callback when one is set; unlike
 * DismissClickListener, it never dismisses the dialog itself.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrimaryClickListener implements View.OnClickListener {
    public final TextInputDialog owner;

    public PrimaryClickListener(TextInputDialog textInputDialog) {
        this.owner = textInputDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputDialog owner = this.owner;
        // Read at click time, so a callback assigned after the listener was attached is still
        // used.
        Function0<Unit> onPrimaryClick = owner.onConfirm;
        if (onPrimaryClick != null) {
            onPrimaryClick.invoke();
        }
    }
}
