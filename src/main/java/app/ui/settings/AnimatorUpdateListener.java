/*
 * Animation listener that does one of two jobs, chosen by kind when it is built: it fades in a
 * dialog or scales a view.
 */
package app.ui.settings;

import android.animation.ValueAnimator;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Kind 0 fades an AnimatedBindingDialog in. Any other kind scales a View target.
     */
    public final    int    kind;
    /**
     * Cast on each update according to kind, so a target of the wrong type throws
     * ClassCastException.
     */
    public final    Object target;

    public AnimatorUpdateListener(final int kind, final Object target) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {

        switch(kind) {

            case 0:
                final AnimatedBindingDialog animatedBindingDialog = (AnimatedBindingDialog) this.target;

                Intrinsics.checkNotNullParameter(animatedBindingDialog, "this$0");
                Intrinsics.checkNotNullParameter(animator, "it");

                // Alpha follows the fraction directly, going from 0 to fully opaque at the end.
                animatedBindingDialog.getBinding().getRoot().setAlpha(animator.getAnimatedFraction());

                break;
            default:
                final View scaleTarget = (View) this.target;

                // The animator must produce Float values, for example from 0.8f to 1f; an Integer
                // animator would fail this cast. The same value scales both axes evenly.
                final float floatValue = (float)animator.getAnimatedValue();
                scaleTarget.setScaleX(floatValue);
                scaleTarget.setScaleY(floatValue);

                break;
        }
    }
}
