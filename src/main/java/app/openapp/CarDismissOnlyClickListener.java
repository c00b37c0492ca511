/*
 * Handles a tap that dismisses the dialog: it asks a CarMainActivity host to finish if needed,
 * then notifies the finish callback.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class CarDismissOnlyClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Context context;
    public final Function0 finishCallback;

    public CarDismissOnlyClickListener(FullscreenDialog fullscreenDialog, Context context, OpenAppHandler.ResumeOnSuccessB finishCallback) {
        this.contactDialog = fullscreenDialog;
        this.context = context;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Context context = this.context;
        Function0 finishCallback = this.finishCallback;
        // Guarding on dismissing keeps repeated taps from invoking the finish callback again.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // The activity is only asked, through finishIfNeeded, so it may stay open.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            // Invoked whether or not the context was a CarMainActivity.
            finishCallback.invoke();
        }
    }
}
