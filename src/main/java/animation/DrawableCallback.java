/*
 * Animated-drawable callback that keeps a SpeedLimitView's isMicPressed flag true while the
 * drawable animates and false once it ends.
 */
package animation;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableCallback extends Animatable2Compat.AnimationCallback {
    public final SpeedLimitView speedLimitView;

    public DrawableCallback(SpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        this.speedLimitView.isMicPressed = false;
        // Redraw is requested only at the end; the start callback sets the flag but does not
        // invalidate.
        this.speedLimitView.invalidate();
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        // No invalidate here, so the raised flag takes effect on the next draw, whatever triggers
        // it.
        this.speedLimitView.isMicPressed = true;
    }
}
