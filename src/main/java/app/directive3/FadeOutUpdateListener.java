/*
 * Per-frame listener that fades the main activity's voice frame out as the animation advances,
 * setting alpha to one minus the animated fraction.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CarMainActivity activity;

    public FadeOutUpdateListener(CarMainActivity carMainActivity) {
        this.activity = carMainActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        CarMainActivity.Companion companion = CarMainActivity.Companion;
        CarMainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // A fraction of 0 gives alpha 1, 0.3 gives 0.7, and 1 gives full transparency.
        // getAnimatedFraction already includes the interpolator.
        this$0.getBinding().voiceFrame.setAlpha(1.0f - it.getAnimatedFraction());
    }
}
