/*
 * Reacts to an assistant interrupt event by closing what AssistantDisplayController currently
 * shows: the progress dialog and the pushed frame fragment.
 */
package app.assistant;

import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayFragment;
import ai.zalo.kiki.core.app.InterruptEventListener;

import android.app.Dialog;

public final class AssistantDisplayInterruptListener implements InterruptEventListener {
    public final AssistantDisplayController controller;

    public AssistantDisplayInterruptListener(AssistantDisplayController assistantDisplayController) {
        this.controller = assistantDisplayController;
    }

    @Override // ai.zalo.kiki.core.app.InterruptEventListener
    public final void onInterruptEvent(int event) {
        // Only event 11 is handled. Every other value is ignored.
        if (event == 11) {
            AssistantDisplayController controller = this.controller;
            Dialog dialog = controller.progressDialog;
            if (dialog != null) {
                // The field is cleared before dismiss, so a later ShowText signal can open a new
                // dialog.
                controller.progressDialog = null;
                controller.isShowing = true;
                dialog.dismiss();
            }
            // The frame is dismissed only if the fragment manager still holds it. Either way the
            // reference is dropped below.
            if (!(controller.frameFragment == null || !controller.fragmentManager.getFragments().contains(controller.frameFragment))) {
                AssistantDisplayFragment assistantDisplayFragment = controller.frameFragment;
                if (assistantDisplayFragment != null) {
                    assistantDisplayFragment.dismissFrame();
                }
            }
            controller.frameFragment = null;
        }
    }
}
