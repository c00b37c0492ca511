/*
 * Lazily builds the overlay Spring for a SpeedLimitView from the shared frame scheduler and
 * attaches an OverlaySpringListener that redraws the view.
 */
package animation;

import ai.zalo.kiki.auto.utils.UiUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.facebook.rebound.Spring;

public final class OverlaySpringInitAction extends Lambda implements Function0 {
    public final SpeedLimitView owner;

    public final Object invoke() {
        Spring createSpring =
                UiUtils.getFrameScheduler().createSpring();
        SpeedLimitView speedLimitView = this.owner;
        // Placed at rest at 1 when the view's needsLayout is set and at 0 otherwise, so it starts
        // without moving.
        createSpring.setCurrentValue(speedLimitView.needsLayout ? 1.0d : 0.0d, true);
        createSpring.addListener(new OverlaySpringListener(speedLimitView));
        return createSpring;
    }

    public OverlaySpringInitAction(SpeedLimitView speedLimitView) {
        super(0);
        this.owner = speedLimitView;
    }
}
