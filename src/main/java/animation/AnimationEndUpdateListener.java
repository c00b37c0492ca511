/*
 * Animator listener for a SpeedLimitView that finishes an animation in three steps. It first calls
 * the view's hideRedLoading, then invalidates the view, then runs applyPendingState. The other
 * callbacks only null-check the animator.
 */
package animation;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndUpdateListener implements Animator.AnimatorListener {
    public final SpeedLimitView speedLimitView;

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public AnimationEndUpdateListener(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Runs before invalidate so the redraw reflects the view after hideRedLoading.
        SpeedLimitView.hideRedLoading(this.speedLimitView);
        this.speedLimitView.invalidate();
        // Last step, so pending state is applied after the loading change and the redraw request.
        SpeedLimitView.applyPendingState(this.speedLimitView);
    }
}
