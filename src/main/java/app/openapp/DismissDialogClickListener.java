/*
 * Click handler that dismisses a fullscreen dialog, asks a CarMainActivity host to finish if
 * needed, and then runs a finish callback, in that order.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Context context;
    public final Function0 finishCallback;

    /**
     * Each captured field is first checked for null, and the check throws under its captured name.
     * The work runs only while the dialog is not already dismissing, so a click during dismissal
     * neither dismisses again nor invokes the callback a second time.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Intrinsics.checkNotNullParameter(contactDialog, "$contactDialog");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Function0 callback = this.finishCallback;
        Intrinsics.checkNotNullParameter(callback, "$finishCallback");
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // Any other Context type skips the activity step, and the callback still runs.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            callback.invoke();
        }
    }

    public DismissDialogClickListener(FullscreenDialog fullscreenDialog, Context context, Function0 function0) {
        this.contactDialog = fullscreenDialog;
        this.context = context;
        this.finishCallback = function0;
    }
}
