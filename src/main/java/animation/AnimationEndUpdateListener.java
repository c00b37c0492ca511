package animation;

import android.animation.Animator;

import app.response.m_2;

public final class AnimationEndUpdateListener implements Animator.AnimatorListener {
    public final SpeedLimitView speedLimitView;

    @Override
    public void onAnimationCancel(Animator animator) {
        m_2.f(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        m_2.f(animator, "animator");
    }

    public AnimationEndUpdateListener(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        m_2.f(animator, "animator");
    }

    /**
     * Android also calls this after a cancel, so cleanup runs either way.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        m_2.f(animator, "animator");
        // Reset state before invalidating so the redraw sees it; handleAnimationEnd runs only
        // after both.
        SpeedLimitView.resetAnimationState(this.speedLimitView);
        this.speedLimitView.invalidate();
        SpeedLimitView.handleAnimationEnd(this.speedLimitView);
    }
}
