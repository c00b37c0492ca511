/*
 * Applies one microphone level sample to the assistant's mic view, and is queued as a Runnable.
 * Samples are used only while the state view is listening.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;
import ai.zalo.kiki.auto.ui.custom.MicAsrView;

import kotlin.jvm.internal.Intrinsics;

public final class AssistantDbUpdater implements Runnable {

    public final AssistantStateView stateView;
    public final float db;

    public AssistantDbUpdater(AssistantStateView assistantStateView, float db) {
        this.stateView = assistantStateView;
        this.db = db;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AssistantStateView assistantStateView = this.stateView;
        Intrinsics.checkNotNullParameter(assistantStateView, "this$0");
        // When listening is false the sample is dropped. AssistantIdleReset clears this flag, so
        // levels queued after the reset have no effect.
        if (assistantStateView.listening) {
            float f = this.db;
            // A level above 2.0 first switches the view to state 1. For example, 3.5 sets state 1
            // and then setDb(3.5), while 1.0 only calls setDb(1.0) and leaves the state as it was.
            if (f > 2.0f) {
                MicAsrView activeView = assistantStateView.micAsrView;
                if (activeView != null) {
                    activeView.setState(1);
                }
            }
            MicAsrView micAsrView = assistantStateView.micAsrView;
            if (micAsrView != null) {
                micAsrView.setDb(f);
            }
        }
    }
}
