/*
 * Finishes the held Activity when the dialog this listener is registered on is cancelled. The
 * dialog argument is not used.
 */
package app.compound.media;

import android.app.Activity;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final Activity viewContext;

    public FinishOnCancelListener(Activity activity) {
        this.viewContext = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.viewContext;
        // A listener built with a null Activity fails here with Kotlin's null-check error instead
        // of failing inside finish.
        Intrinsics.checkNotNullParameter(activity, "$viewContext");
        activity.finish();
    }
}
