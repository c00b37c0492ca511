package app.assistant;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import android.os.Bundle;

import androidx.fragment.app.e0_2;
import androidx.lifecycle.LifecycleOwnerKt;

import ud.r_2;

/**
 * Registered under the "FrameDismissed" key by BindServiceCollector each time a frame is pushed.
 * Clears the frame and then launches FrameDismissedAction.
 */
public final class FrameDismissCallback implements e0_2, r_2.a_2 {

    public final Object owner;

    public FrameDismissCallback(Object obj) {
        this.owner = obj;
    }

    @Override // androidx.fragment.app.e0_2
    public final void a(Bundle bundle, String str) {
        AssistantDisplayController assistantDisplayController = (AssistantDisplayController) this.owner;
        Intrinsics.checkNotNullParameter(assistantDisplayController, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // Cleared before the action launches, so later frame signals and interrupts no longer find
        // a live frame fragment.
        assistantDisplayController.frameFragment = null;
        BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(assistantDisplayController.lifecycleOwner), null, null, new FrameDismissedAction(assistantDisplayController, null), 3, null);
    }

    @Override // ud.r_2.a_2
    public final void invoke(Object obj) {
        ((zb.b_2) obj).w();
    }
}
