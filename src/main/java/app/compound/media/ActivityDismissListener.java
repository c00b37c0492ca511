/*
 * Finishes the context it was built with when the dialog is dismissed, but only if that context is
 * an Activity. Any other context is left alone.
 */
package app.compound.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Context activity;

    public ActivityDismissListener(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        final Context activity = this.activity;
        // Exceptions from finishing are swallowed, so dismissal never propagates them.
        try {
            if (activity instanceof Activity) {
                Activity host = (Activity) activity;
                host.finish();
            }
        } catch (Exception ignored) {}
    }
}
