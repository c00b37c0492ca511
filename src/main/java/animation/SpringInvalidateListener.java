package animation;

import kotlin.jvm.internal.Intrinsics;
import spring.Spring;
import spring.SpringListener;

/**
 * Redraws the owner on each spring step. It marks the background as transitioning from activation
 * until the end state changes.
 */
public final class SpringInvalidateListener implements SpringListener {
    public final void onSpringAtRest() {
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
