/*
 * Adapts a ValueAnimator to a Kotlin callback, passing the animated fraction, boxed as a Float, on
 * every frame. With a null callback the frames are ignored.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Function1 fractionCallback;

    public FractionUpdateListener(Function1 lambda) {
        this.fractionCallback = lambda;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        CarMainActivity.Companion companion = CarMainActivity.Companion;
        Intrinsics.checkNotNullParameter(it, "it");
        Function1 function1 = this.fractionCallback;
        if (function1 != null) {
            // The fraction is read after interpolation, so it runs from 0 to 1 unless the
            // interpolator overshoots.
            function1.invoke(Float.valueOf(it.getAnimatedFraction()));
        }
    }
}
