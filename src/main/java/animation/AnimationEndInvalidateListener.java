package animation;

import android.animation.Animator;

import app.response.m_2;

public final class AnimationEndInvalidateListener implements Animator.AnimatorListener {
    public final SpeedLimitView speedLimitView;

    @Override
    public void onAnimationCancel(Animator animator) {
        m_2.f(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        m_2.f(animator, "animator");
    }

    public AnimationEndInvalidateListener(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        m_2.f(animator, "animator");
    }

    /**
     * Android also calls this after a cancel, so the redraw still happens.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        m_2.f(animator, "animator");
        // No state change here: it only redraws, then runs handleAnimationEnd.
        this.speedLimitView.invalidate();
        SpeedLimitView.handleAnimationEnd(this.speedLimitView);
    }
}
