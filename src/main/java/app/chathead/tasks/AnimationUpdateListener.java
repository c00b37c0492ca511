/*
 * Adapts a one-argument callback into an animator update listener: on every animation frame it
 * calls the callback with false and ignores the animated value.
 */
package app.chathead.tasks;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Receives false once per frame, unlike HideViewRunnable, which passes true when a hide
     * finishes.
     */
    public final Function1 onUpdate;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Function1 onUpdate = this.onUpdate;
        Intrinsics.checkNotNullParameter(onUpdate, "$onUpdate");
        Intrinsics.checkNotNullParameter(animator, "it");
        onUpdate.invoke(Boolean.FALSE);
    }

    public AnimationUpdateListener(Function1 onUpdate) {
        this.onUpdate = onUpdate;
    }
}
