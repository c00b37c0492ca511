/*
 * Settles the content container of a CarMainActivity at a fixed translationY when its animation
 * stops. Cancel and end both snap the view to that value, so an interrupted slide still lands on
 * target. Only a normal end runs endAction.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TranslationAnimatorListener extends AnimatorListenerAdapter {
    public final CarMainActivity activity;
    public final float translationY;
    /**
     * May be null, in which case it is skipped; otherwise it runs after the position is set.
     */
    public final Function0<Unit> endAction;

    public TranslationAnimatorListener(final CarMainActivity activity, final float translationY,
                                final Function0<Unit> endAction) {
        this.activity = activity;
        this.translationY = translationY;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        this.activity.getBinding().contentContainer.setTranslationY(this.translationY);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.getBinding().contentContainer.setTranslationY(this.translationY);
        if (this.endAction != null) {
            this.endAction.invoke();
        }
    }
}
