/*
 * Lazily creates a Spring from the shared frame scheduler and attaches a SpringInvalidateListener,
 * so each step redraws the owner and its background-transitioning flag follows the spring's
 * activity.
 */
package animation;

import ai.zalo.kiki.auto.utils.UiUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.facebook.rebound.Spring;

public final class SpringInitAction extends Lambda implements Function0 {
    public final SpeedLimitView owner;

    public final Object invoke() {
        Spring createSpring =
                UiUtils.getFrameScheduler().createSpring();
        createSpring.addListener(new SpringInvalidateListener(this.owner));
        return createSpring;
    }

    public SpringInitAction(SpeedLimitView speedLimitView) {
        super(0);
        this.owner = speedLimitView;
    }
}
