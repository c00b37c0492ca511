/*
 * Sends an activate-dialog-open action log, built from the activity's current user id and
 * action-log context, when invoked as a no-argument function.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ActivateDialogOpenEvent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DialogOpenLogAction extends Lambda implements Function0 {

    public final CarMainActivity activity;

    public DialogOpenLogAction(CarMainActivity carMainActivity) {
        super(0);
        this.activity = carMainActivity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        new ActivateDialogOpenEvent(this.activity.currentUserId(), this.activity.createActionLog()).sendLog();
        return Unit.INSTANCE;
    }
}
