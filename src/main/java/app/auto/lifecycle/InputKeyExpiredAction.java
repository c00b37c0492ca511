/*
 * Handles the "input key" choice on the expired-key confirm dialog. It idles the assistant UI,
 * stops voice and logs the dialog opening. It then shows the activation dialog, dismisses the
 * expired dialog if there is one, and logs the choice.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.LoginSourceLogAction;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.settings.AnimatedBindingDialog;
import app.ui.settings.ConfirmDialog;

public final class InputKeyExpiredAction extends Lambda implements Function1 {

    public final KeyActivateController controller;

    public InputKeyExpiredAction(KeyActivateController keyActivateController) {
        super(1);
        this.controller = keyActivateController;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        CarMainActivity carMainActivity = this.controller.activity;
        // Idling the UI and stopping voice first keeps a listening session from running under the
        // activation dialog.
        carMainActivity.getStateView().onAssistantIdle();
        this.controller.voiceService.stop();
        // Code 1005 is paired with the dialog-open log, while KeyActivateEditorListener uses 1004
        // for the input log.
        CarMainActivity.safeLog(1005, new DialogOpenLogAction(carMainActivity));
        // The activation dialog is shown before the expired dialog is dismissed. expiredDialog may
        // be null, and then only the new dialog appears.
        this.controller.showActivateDialog();
        AnimatedBindingDialog animatedBindingDialog = this.controller.expiredDialog;
        if (animatedBindingDialog != null) {
            animatedBindingDialog.dismiss();
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        boolean isServiceBindable = this.controller.activity.getWelcomeMessageController().isServiceBindable;
        analyticsLogger.getClass();
        // Logged as action "input_key" to the same event that ExtendSessionAction logs as
        // "extend".
        AnalyticsLogger.logEventWithAction("expired_dialog_action", new LoginSourceLogAction("input_key", isServiceBindable));
        return Unit.INSTANCE;
    }
}
