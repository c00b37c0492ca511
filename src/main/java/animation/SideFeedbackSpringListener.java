/*
 * Maps each step of a spring onto SpeedLimitView.setSideFeedbackScale. The activate, rest and
 * end-state callbacks do nothing.
 */
package animation;

import kotlin.jvm.internal.Intrinsics;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

public final class SideFeedbackSpringListener implements SpringListener {
    public final void onSpringActivate(Spring spring) {
    }

    public final void onSpringAtRest(Spring spring) {
    }

    public final void onSpringEndStateChange(Spring spring) {
    }

    
    public final void onSpringUpdate(Spring spring) {
        Intrinsics.checkNotNullParameter(spring, "spring");
        float value = (float) spring.getCurrentValue();
        // Linear map: value 0 gives scale 1.0 and value 1 gives 0.875, so each unit of spring
        // travel removes an eighth of the scale.
        this.owner.setSideFeedbackScale((-0.125f * value) + 1.0f);
    }

    public final SpeedLimitView owner;

    public SideFeedbackSpringListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
