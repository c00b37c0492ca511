package app.chathead.tasks;

import android.view.View;

/**
 * End of the feedback dialog's exit animation: the overlay is hidden, put back to its resting
 * state for the next show, and the dismiss action (set by the dialog's owner) runs.
 */
public final class DialogEndRunnable implements Runnable {
    public final FeedbackDialogView dialog;

    public DialogEndRunnable(FeedbackDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        FeedbackDialogView dialog = this.dialog;
        dialog.setVisibility(View.GONE);
        dialog.setAlpha(1.0f);
        dialog.container.setScaleX(1.0f);
        dialog.container.setScaleY(1.0f);
        dialog.dismissing = false;
        dialog.executeDismissAction.invoke();
    }
}
