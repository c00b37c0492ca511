/*
 * On click, dismisses the fragment's frame without checking whether it is cancellable, unlike
 * DisplayTouchListener.
 */
package app.assistant;

import kotlin.jvm.internal.Intrinsics;

import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayFragment;
import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;

import android.view.View;

public final class LongFrameClickListener implements View.OnClickListener {
    public final LongFrameFragment fragment;

    public LongFrameClickListener(LongFrameFragment longFrameFragment) {
        this.fragment = longFrameFragment;
    }

    @Override
    public final void onClick(View view) {
        AssistantDisplayFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissFrame();
    }
}
