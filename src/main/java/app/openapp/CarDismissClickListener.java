/*
 * Closes the dialog on a tap, lets a CarMainActivity host finish itself if it needs to, and then
 * runs the finish callback.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class CarDismissClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Context context;
    public final Function0 finishCallback;

    public CarDismissClickListener(FullscreenDialog dialog, Context context, OpenAppHandler.ResumeOnSuccessB finishCallback) {
        this.contactDialog = dialog;
        this.context = context;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Context context = this.context;
        Function0 finishCallback = this.finishCallback;
        // Once the dialog is already dismissing, later taps do nothing, so the finish callback
        // runs at most once per dismissal through this listener.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // Any context that is not a CarMainActivity skips this step.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            // Runs after the activity step, on both paths.
            finishCallback.invoke();
        }
    }
}
