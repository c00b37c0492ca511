/*
 * On a tap, dismisses the dialog, lets a CarMainActivity context finish if needed, and then calls
 * a finish callback of any Function0 type.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class CarFinishDismissClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Context context;
    public final Function0 finishCallback;

    public CarFinishDismissClickListener(FullscreenDialog fullscreenDialog, Context context, Function0 finishCallback) {
        this.contactDialog = fullscreenDialog;
        this.context = context;
        this.finishCallback = finishCallback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Context context = this.context;
        Function0 finishCallback = this.finishCallback;
        // Taps while the dialog is already dismissing do nothing.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // Only a CarMainActivity context gets the finishIfNeeded request.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            // Runs after the activity step, on both paths.
            finishCallback.invoke();
        }
    }
}
