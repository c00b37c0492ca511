/*
 * Handles the cancel button of the video warning dialog. It closes the dialog, stops
 * melveNixService and resumes the check's pending continuation with false, so the suspended
 * precondition check completes with a negative answer.
 */
package app.precondition.video;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

/**
 * An [OnClickListener] for the cancel button in the video warning dialog.
 */
public final class VideoWarningCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final VideoPreConditionDirectiveCheck directiveCheck;

    public VideoWarningCancelClickListener(AlertDialog alertDialog, VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck) {
        this.dialog = alertDialog;
        this.directiveCheck = videoPreConditionDirectiveCheck;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final Dialog alertDialog = this.dialog;
        final VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck = this.directiveCheck;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        Intrinsics.checkNotNullParameter(videoPreConditionDirectiveCheck, "this$0");
        // The dialog is dismissed before the continuation is resumed, so the UI is closed by the
        // time the waiting check continues.
        alertDialog.dismiss();
        videoPreConditionDirectiveCheck.melveNixService.stop();
        Continuation cancellableContinuation = videoPreConditionDirectiveCheck.continuation;
        // The continuation is null when no check is waiting; in that case only the dialog and the
        // service are affected.
        if (cancellableContinuation != null) {
            ExtensionsKt.safeResume(cancellableContinuation, Boolean.FALSE);
        }
    }
}
