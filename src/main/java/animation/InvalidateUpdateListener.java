/*
 * Feeds each frame's animated fraction, rising from 0 to 1, straight into
 * SpeedLimitView.applyCollapseProgress and redraws. SwitchUpdateListener mode 0 feeds the reversed
 * fraction, so the two drive the same collapse in opposite directions.
 */
package animation;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SpeedLimitView speedLimitView = this.owner;
        Intrinsics.checkNotNullParameter(speedLimitView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        speedLimitView.applyCollapseProgress(valueAnimator.getAnimatedFraction());
        speedLimitView.invalidate();
    }

    public final SpeedLimitView owner;

    public InvalidateUpdateListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
