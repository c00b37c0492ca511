/*
 * Ties a ValueAnimator to a SpeedLimitView's gradient alpha. On each frame it passes the animated
 * fraction through GeoDistance.clampFloat with arguments 0 and 1, stores the result in the owner's
 * gradientAlphaFactor and requests a redraw.
 */
package animation;

import app.place.GeoDistance;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SpeedLimitView speedLimitView = this.owner;
        Intrinsics.checkNotNullParameter(speedLimitView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        speedLimitView.gradientAlphaFactor =
                GeoDistance.clampFloat(valueAnimator.getAnimatedFraction(), 0.0f, 1.0f);
        // Without this redraw request the new factor would not show until something else
        // invalidated the view.
        speedLimitView.invalidate();
    }

    public final SpeedLimitView owner;

    public FadeInUpdateListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
