package app.assistant;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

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
        Intrinsics.checkNotNullParameter(controller, "this$0");
        BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(controller.lifecycleOwner), null, null, new ProgressDismissedAction(controller, null), 3, null);
    }
}
