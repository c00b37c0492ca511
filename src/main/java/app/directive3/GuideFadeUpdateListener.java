/*
 * Fades the guide container of a CarMainActivity as an animation runs. Alpha is one minus the
 * animated fraction: a fraction of 0.25 gives 0.75 and the end gives 0, whatever property the
 * animator itself moves.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.ValueAnimator;

public final class GuideFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CarMainActivity activity;

    public GuideFadeUpdateListener(CarMainActivity carMainActivity) {
        this.activity = carMainActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = 1 - valueAnimator.getAnimatedFraction();
        this.activity.getBinding().guideContainer.setAlpha(alpha);
    }
}
