/*
 * Cancel-button handler for the feedback dialog: it dismisses the view without reading the
 * selected speed or calling the confirm callback.
 */
package app.chathead.tasks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DialogDismissAction extends Lambda implements Function0 {
    public final FeedbackDialogView view;

    @Override
    public final Object invoke() {
        this.view.dismiss();
        return Unit.INSTANCE;
    }

    public DialogDismissAction(FeedbackDialogView view) {
        super(0);
        this.view = view;
    }
}
