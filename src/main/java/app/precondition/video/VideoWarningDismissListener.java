/*
 * Runs whenever the video warning dialog is dismissed. It drops the check's dialog reference,
 * stops melveNixService and resumes any pending continuation with false.
 */
package app.precondition.video;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

/**
 * An [OnDismissListener] for the video warning dialog.
 */
public final class VideoWarningDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPreConditionDirectiveCheck directiveCheck;

    public VideoWarningDismissListener(VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck) {
        this.directiveCheck = videoPreConditionDirectiveCheck;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Continuation cancellableContinuation;
        VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck = this.directiveCheck;
        Intrinsics.checkNotNullParameter(videoPreConditionDirectiveCheck, "this$0");
        // After this the check no longer holds the closed dialog.
        videoPreConditionDirectiveCheck.dialog = null;
        videoPreConditionDirectiveCheck.melveNixService.stop();
        cancellableContinuation = videoPreConditionDirectiveCheck.continuation;
        // For a dismissal that goes through neither button, this is the only answer the waiting
        // check gets. After a button click, it is a second resume of the same continuation, which
        // is why safeResume is used.
        if (cancellableContinuation != null) {
            ExtensionsKt.safeResume(cancellableContinuation, Boolean.FALSE);
        }
    }
}
