package app.assistant;

import android.content.DialogInterface;

import androidx.lifecycle.z_2;

/**
 * Runs whenever the progress dialog closes, including when the user cancels it. Launches
 * ProgressDismissedAction against the controller's lifecycle owner.
 */
public final class DisplayDismissListener implements DialogInterface.OnDismissListener {
    public final AssistantDisplayController controller;

    public DisplayDismissListener(AssistantDisplayController assistantDisplayController) {
        this.controller = assistantDisplayController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AssistantDisplayController controller = this.controller;
        bk.m_2.f(controller, "this$0");
        sm.f_2.c(z_2.c(controller.lifecycleOwner), null, 0, new ProgressDismissedAction(controller, null), 3);
    }
}
