/*
 * Forwards the dialog's show event to the owning ConfirmDialog.
 */
package app.ui.settings;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

// notifies the dialog once it is shown
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ConfirmDialog owner;

    public DialogShowListener(final ConfirmDialog owner) {

        super();
        this.owner = owner;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {

        final ConfirmDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Runs after the window is shown, so onShown can rely on the dialog being visible.
        dialog.onShown();
    }
}
