/*
 * Builds a spring from the shared frame scheduler, starts it at rest at the view's current
 * horizontal scale, and attaches a listener that copies later spring values into the view's scale.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;

import animation.SpeedLimitView;

import com.facebook.rebound.SpringConfig;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import com.facebook.rebound.Spring;

/**
 * Factory that creates a scale-tap spring bound to a view's scale.
 * Returns the created spring.
 */
public final class ScaleSpringCreator extends Lambda implements Function0 {

    public final View view;

    public ScaleSpringCreator(SpeedLimitView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        Spring spring = UiUtils.getFrameScheduler().createSpring();
        View view = this.view;
        // Passing true puts the spring at rest at this value, so nothing animates until an end
        // value is set.
        spring.setCurrentValue(view.getScaleX(), true);
        spring.setSpringConfig(SpringConfig.defaultConfig);
        // The listener is the only link between the spring and the view.
        spring.addListener(new ScaleSpringListener(view));
        return spring;
    }
}
