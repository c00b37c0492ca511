/*
 * Closes a fullscreen dialog on click, lets a CarMainActivity host finish if needed, then calls
 * the supplied callback.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Context;
import android.view.View;

import animation.FullscreenDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Context context;
    public final Function0 finishCallback;

    /**
     * Null checks on all three captured values come first and name the offending value. Everything
     * else is guarded by the dialog's dismissing flag, so repeated clicks during dismissal are
     * ignored and the callback fires once per dismissal.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Intrinsics.checkNotNullParameter(contactDialog, "$contactDialog");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Function0 function0 = this.finishCallback;
        Intrinsics.checkNotNullParameter(function0, "$finishCallback");
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // Contexts that are not CarMainActivity skip only this step.
            if (context instanceof CarMainActivity) {
                ((CarMainActivity) context).finishIfNeeded();
            }
            function0.invoke();
        }
    }

    public DismissDialogListener(FullscreenDialog fullscreenDialog, Context context, Function0 function0) {
        this.contactDialog = fullscreenDialog;
        this.context = context;
        this.finishCallback = function0;
    }
}
