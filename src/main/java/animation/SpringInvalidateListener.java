package animation;

import kotlin.jvm.internal.Intrinsics;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * Redraws the owner on each spring step. It marks the background as transitioning from activation
 * until the spring rests or the end state changes.
 */
public final class SpringInvalidateListener implements SpringListener {
    public final void onSpringAtRest(Spring spring) {
        SpeedLimitView.applyBackgroundTransitioning(owner, false);
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        Intrinsics.checkNotNullParameter(spring, "spring");
        owner.invalidate();
    }

    @Override
    public final void onSpringActivate(Spring spring) {
        SpeedLimitView.applyBackgroundTransitioning(owner, true);
    }

    public final void onSpringEndStateChange(Spring spring) {
        SpeedLimitView.applyBackgroundTransitioning(owner, false);
    }

    public final SpeedLimitView owner;

    public SpringInvalidateListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
