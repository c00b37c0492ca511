/*
 * When the progress dialog it is attached to is dismissed, launches showLoadingOverlay for the
 * controller in the activity's lifecycle scope. The dismissal can come from a Hide signal, an
 * interrupt or the user cancelling.
 */
package app.assistant;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DisplayDismissListener implements DialogInterface.OnDismissListener {
    public final AssistantDisplayController controller;

    public DisplayDismissListener(AssistantDisplayController assistantDisplayController) {
        this.controller = assistantDisplayController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AssistantDisplayController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The coroutine belongs to the lifecycle scope, so it is cancelled if the activity is
        // destroyed first. It starts at once with no extra context.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, cont) -> ShowLoadingOverlayKt.showLoadingOverlay(controller, (Continuation) cont));
    }
}
