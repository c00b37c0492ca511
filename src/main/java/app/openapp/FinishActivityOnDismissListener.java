/*
 * Finishes the hosting activity when a dialog is dismissed, provided the stored context is an
 * Activity.
 */
package app.openapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityOnDismissListener implements DialogInterface.OnDismissListener {
    public final Context activity;

    public FinishActivityOnDismissListener(Context activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Context context = this.activity;
        // Any exception from finish is swallowed, so a dismissal never throws. A context that is
        // not an Activity makes this a no-op.
        try {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception ignored) {
        }
    }
}
