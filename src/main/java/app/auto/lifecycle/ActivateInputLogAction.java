/*
 * Sends an activate-input action log when invoked as a no-argument function. The log carries the
 * activity's current user id, the controller's input key as text and the activity's action-log
 * context.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ActivateInputEvent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ActivateInputLogAction extends Lambda implements Function0 {

    public final CarMainActivity activity;
    public final KeyActivateController controller;

    public ActivateInputLogAction(CarMainActivity carMainActivity, KeyActivateController keyActivateController) {
        super(0);
        this.activity = carMainActivity;
        this.controller = keyActivateController;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // The input key is read when the function runs, not when it is built, so the log holds the
        // key as it stands at that moment.
        new ActivateInputEvent(this.activity.currentUserId(), String.valueOf(this.controller.inputKey), this.activity.createActionLog()).sendLog();
        return Unit.INSTANCE;
    }
}
