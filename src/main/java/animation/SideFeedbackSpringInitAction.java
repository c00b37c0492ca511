/*
 * Lazily creates the side-feedback Spring from the shared frame scheduler, at rest at 0 with
 * rebound's default config. It attaches a SideFeedbackSpringListener that turns the spring's value
 * into the owner's side-feedback scale.
 */
package animation;

import ai.zalo.kiki.auto.utils.UiUtils;
import com.facebook.rebound.SpringConfig;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.facebook.rebound.Spring;

public final class SideFeedbackSpringInitAction extends Lambda implements Function0 {
    public final SpeedLimitView owner;

    public final Object invoke() {
        Spring createSpring =
                UiUtils.getFrameScheduler().createSpring();
        // Starting at 0 keeps the scale at 1.0 until an end value is set.
        createSpring.setCurrentValue(0.0d, true);
        createSpring.setSpringConfig(SpringConfig.defaultConfig);
        createSpring.addListener(new SideFeedbackSpringListener(this.owner));
        return createSpring;
    }

    public SideFeedbackSpringInitAction(SpeedLimitView speedLimitView) {
        super(0);
        this.owner = speedLimitView;
    }
}
