/*
 * End-of-hide task for a SlidingView: it makes the view gone, clears its vertical offset and
 * reports completion by calling the callback with true.
 */
package app.chathead.tasks;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewRunnable implements Runnable {
    public final SlidingView view;
    public final Function1 onUpdate;

    @Override
    public final void run() {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "this$0");
        Function1 onUpdate = this.onUpdate;
        Intrinsics.checkNotNullParameter(onUpdate, "$onUpdate");
        view.setVisibility(8);
        // The translation is reset after hiding so that the next time the view is shown it starts
        // from its resting position, not from the slid-out offset.
        view.setTranslationY(0.0f);
        onUpdate.invoke(Boolean.TRUE);
    }

    public HideViewRunnable(SlidingView view, Function1 onUpdate) {
        this.view = view;
        this.onUpdate = onUpdate;
    }
}
