package animation;

import kotlin.jvm.internal.Intrinsics;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * Marks the speed limit as transitioning from activation until the spring rests or the end state
 * changes. Each spring
 * step redraws the owner.
 */
public final class OverlaySpringListener implements SpringListener {
    public final void onSpringActivate(Spring spring) {
        SpeedLimitView.applySpeedLimitTransitioning(this.owner, true);
    }

    public final void onSpringAtRest(Spring spring) {
        SpeedLimitView.applySpeedLimitTransitioning(this.owner, false);
    }

    public final void onSpringEndStateChange(Spring spring) {
        SpeedLimitView.applySpeedLimitTransitioning(this.owner, false);
    }

    public final void onSpringUpdate(Spring spring) {
        Intrinsics.checkNotNullParameter(spring, "spring");
        this.owner.invalidate();
    }

    public final SpeedLimitView owner;

    public OverlaySpringListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
