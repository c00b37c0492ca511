/*
 * Handles the FrameDismissed fragment result: it forgets the controller's current frame and
 * launches pushFrameDismiss in the activity's lifecycle scope.
 */
package app.assistant;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class FrameDismissCallback implements FragmentResultListener {

    /**
     * Must be an AssistantDisplayController, because onFragmentResult casts it and fails
     * otherwise.
     */
    public final Object owner;

    public FrameDismissCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        AssistantDisplayController assistantDisplayController = (AssistantDisplayController) this.owner;
        Intrinsics.checkNotNullParameter(assistantDisplayController, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // Cleared first, so the next FrameSignal and the interrupt listener no longer treat the
        // old fragment as current. The result bundle is not read.
        assistantDisplayController.frameFragment = null;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(assistantDisplayController.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, cont) -> PushFrameDismissKt.pushFrameDismiss(assistantDisplayController, (Continuation) cont));
    }
}
