/*
 * Animator listener for a SpeedLimitView that acts only when an animation ends. It clears the
 * view's isInitLoading flag, requests a redraw, then runs the view's applyPendingState step. The
 * start, repeat and cancel callbacks only check that the animator is not null.
 */
package animation;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndFlagListener implements Animator.AnimatorListener {
    /**
     * The view this listener updates; every end callback writes to it.
     */
    public final SpeedLimitView speedLimitView;

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public AnimationEndFlagListener(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Cleared before invalidate so the redraw it schedules no longer sees the initial-loading
        // state.
        this.speedLimitView.isInitLoading = false;
        this.speedLimitView.invalidate();
        // Runs after the redraw request, so any queued state is applied on top of the finished
        // animation.
        SpeedLimitView.applyPendingState(this.speedLimitView);
    }
}
