/*
 * Animator listener for a SpeedLimitView whose only work happens at animation end: it invalidates
 * the view, then calls applyPendingState on it. It changes no view flags. The start, repeat and
 * cancel callbacks do nothing beyond checking that the animator is not null.
 */
package animation;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndRefreshListener implements Animator.AnimatorListener {
    public final SpeedLimitView speedLimitView;

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public AnimationEndRefreshListener(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        this.speedLimitView.invalidate();
        // Kept after invalidate so pending state is applied only after this animation's final
        // frame has been requested.
        SpeedLimitView.applyPendingState(this.speedLimitView);
    }
}
