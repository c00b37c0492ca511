/*
 * Confirm-button handler for the feedback dialog: when a speed is selected, it dismisses the
 * dialog and then passes that speed to the optional confirm callback.
 */
package app.chathead.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FeedbackConfirmAction extends Lambda implements Function0 {
    public final FeedbackDialogView view;

    @Override
    public final Object invoke() {
        FeedbackDialogView view = this.view;
        Number selectedSpeed = view.selectedSpeed;
        // A null selection makes the click a no-op, so the dialog stays open.
        if (selectedSpeed != null) {
            int speed = selectedSpeed.intValue();
            view.dismiss();
            Function1 confirmAction = view.feedbackConfirmAction;
            if (confirmAction != null) {
                confirmAction.invoke(speed);
            }
        }
        return Unit.INSTANCE;
    }

    public FeedbackConfirmAction(FeedbackDialogView view) {
        super(0);
        this.view = view;
    }
}
