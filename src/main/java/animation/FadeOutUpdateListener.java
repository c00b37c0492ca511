/*
 * Per-frame listener for a SpeedLimitView's gradient alpha. It passes the animator's fraction
 * through GeoDistance.clampFloat with arguments 1 and 0, writes the result into
 * gradientAlphaFactor and then asks the view to redraw.
 */
package animation;

import app.place.GeoDistance;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SpeedLimitView speedLimitView = this.owner;
        Intrinsics.checkNotNullParameter(speedLimitView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        speedLimitView.gradientAlphaFactor =
                GeoDistance.clampFloat(valueAnimator.getAnimatedFraction(), 1.0f, 0.0f);
        // The redraw request is what makes the updated factor visible on this frame.
        speedLimitView.invalidate();
    }

    public final SpeedLimitView owner;

    public FadeOutUpdateListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
