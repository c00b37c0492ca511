/*
 * Handles the confirm button of the video warning dialog. It resumes the check's pending
 * continuation with true and stops melveNixService. When the checkbox is ticked, it also disables
 * the video warning setting and sends a setting log, then closes the dialog.
 * SettingUseCaseProvider and SettingLogProvider resolve the SettingUseCase and SettingLog through
 * Koin, and VideoWarningEnabledProvider supplies the log's parameters.
 */
package app.precondition.video;

import app.binding.CheckBoxBinding;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

/**
 * An [OnClickListener] specifically for the confirm button in the video warning dialog.
 */
public final class VideoWarningConfirmClickListener implements View.OnClickListener {
    public final CheckBoxBinding binding;
    public final VideoPreConditionDirectiveCheck directiveCheck;
    public final Dialog dialog;

    public VideoWarningConfirmClickListener(VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck, CheckBoxBinding checkBoxBinding, AlertDialog alertDialog) {
        this.directiveCheck = videoPreConditionDirectiveCheck;
        this.binding = checkBoxBinding;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Continuation cancellableContinuation;
        final VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck = this.directiveCheck;
        final CheckBoxBinding checkBoxBinding = this.binding;
        final Dialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(videoPreConditionDirectiveCheck, "this$0");
        Intrinsics.checkNotNullParameter(checkBoxBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        cancellableContinuation = videoPreConditionDirectiveCheck.continuation;
        // True is delivered before the dialog is dismissed at the end of this method, so any false
        // resume triggered during dismissal comes second on the same continuation, which is why
        // safeResume is used.
        if (cancellableContinuation != null) {
            ExtensionsKt.safeResume(cancellableContinuation, Boolean.TRUE);
        }
        videoPreConditionDirectiveCheck.melveNixService.stop();
        if (checkBoxBinding.checkBox.isChecked()) {
            // "Don't show again" was ticked: turn the warning off and log the setting change
            final kotlin.Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SettingUseCaseProvider(videoPreConditionDirectiveCheck));
            // VideoWarningEnabledProvider.INSTANCE supplies the setting key as the injection
            // parameter of the resolved SettingLog.
            final kotlin.Lazy lazy2 = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SettingLogProvider(videoPreConditionDirectiveCheck, VideoWarningEnabledProvider.INSTANCE));
            ((SettingUseCase) lazy.getValue()).setEnableWarningVideo(false);
            ((SettingLog) lazy2.getValue()).sendLog();
        }
        // Dismissing last means the setting change and the log are sent before any dismiss
        // handling runs.
        alertDialog.dismiss();
    }
}
