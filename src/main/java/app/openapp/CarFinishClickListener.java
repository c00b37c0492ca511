/*
 * Takes any Function0 as the finish callback. A tap dismisses the dialog, lets a CarMainActivity
 * context finish if needed, then invokes that callback.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class CarFinishClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final android.content.Context context;
    public final Function0 finishCallback;

    public CarFinishClickListener(FullscreenDialog fullscreenDialog, android.content.Context context, Function0 finishCallback) {
        this.contactDialog = fullscreenDialog;
        this.context = context;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        android.content.Context context = this.context;
        Function0 finishCallback = this.finishCallback;
        // Once the dialog is already dismissing, the tap is ignored, which keeps the callback from
        // firing twice on quick repeated taps.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // Other context types, such as an application context, skip this step.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            // Called after the dialog and activity steps, on both paths.
            finishCallback.invoke();
        }
    }
}
