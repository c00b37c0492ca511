/*
 * Fades an AnimatedBindingDialog out by tying its root view's alpha to the animation's progress.
 */
package app.ui.settings;

import android.animation.ValueAnimator;
import kotlin.jvm.internal.Intrinsics;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedBindingDialog owner;

    public AlphaAnimatorListener(final AnimatedBindingDialog owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator it) {

        Intrinsics.checkNotNullParameter(it, "it");

        // Inverts the fraction, so that 0.25 of the way through gives alpha 0.75 and the end gives
        // 0.
        this.owner.getBinding().getRoot().setAlpha(1 - it.getAnimatedFraction());
    }
}
