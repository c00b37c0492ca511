/*
 * One animator listener serving two kinds of target, chosen by mode. In mode 0 the target is a
 * SpeedLimitView whose collapse progress runs backwards; in any other mode it is a View whose
 * alpha follows the animator's Float value.
 */
package animation;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int mode;

    public SwitchUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 0 drives a speed limit view's collapse; any other mode fades an alpha holder
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                final SpeedLimitView view = (SpeedLimitView)target;
                Intrinsics.checkNotNullParameter(view, "this$0");
                Intrinsics.checkNotNullParameter(valueAnimator, "it");
                // For example, a fraction of 0.25 applies progress 0.75.
                view.applyCollapseProgress(1.0f - valueAnimator.getAnimatedFraction());
                view.invalidate();
                return;
        }

        View holder = (View) target;
        // getClass() throws NullPointerException on a null target, so this line works as a null
        // check.
        holder.getClass();
        // The animator must produce Float values, for example through ValueAnimator.ofFloat, or
        // this cast fails.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        holder.setAlpha(floatValue);

    }
}
