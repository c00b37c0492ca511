/*
 * Copies a spring's value into both scale axes of one view on every update, keeping the view
 * uniformly scaled while the spring moves. The other spring events are ignored.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;


import com.facebook.rebound.SpringListener;
import com.facebook.rebound.Spring;

/**
 * Spring listener that drives a view's scaleX/scaleY from the spring's
 * current value.
 */
public final class ScaleSpringListener implements SpringListener {

    public final View view;

    public ScaleSpringListener(View view) {
        this.view = view;
    }

    /**
     * Only updates matter here, so the end-state, rest and activate callbacks do nothing.
     */
    @Override
    public final void onSpringEndStateChange(Spring spring) {
    }

    @Override
    public final void onSpringAtRest(Spring spring) {
    }

    @Override
    public final void onSpringActivate(Spring spring) {
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        Intrinsics.checkNotNullParameter(spring, "spring");
        // The double is narrowed to float, since view scale is a float.
        float scale = (float) spring.getCurrentValue();
        View view = this.view;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
