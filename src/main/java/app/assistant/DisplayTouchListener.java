/*
 * Dismisses an AssistantDisplayFragment's frame on touch when the fragment reports itself
 * cancellable.
 */
package app.assistant;

import kotlin.jvm.internal.Intrinsics;

import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayFragment;

import android.view.MotionEvent;
import android.view.View;

public final class DisplayTouchListener implements View.OnTouchListener {
    public final AssistantDisplayFragment fragment;

    public DisplayTouchListener(AssistantDisplayFragment assistantDisplayFragment) {
        this.fragment = assistantDisplayFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int defaultState = AssistantDisplayFragment.DEFAULT_STATE;
        AssistantDisplayFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Runs for every MotionEvent, so the down, move and up events of one gesture may each call
        // dismissFrame.
        if (fragment.getCancellable()) {
            fragment.dismissFrame();
        }
        // Returns true in every case, so the touch counts as handled even when the frame stays up.
        return true;
    }
}
