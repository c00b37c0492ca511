/*
 * Listens to the main screen's guide fade animation. At start the guide container is shown at zero
 * alpha. At end the guide container and status text are set to full alpha, and the guide and
 * settings containers are shown. A cancel is routed to the same end handling so the views never
 * stay half faded.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class CarMainAnimatorListener extends AnimatorListenerAdapter {
    public final CarMainActivity activity;

    public CarMainAnimatorListener(CarMainActivity carMainActivity) {
        this.activity = carMainActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        // Forces the final state on cancel. Animator also delivers onAnimationEnd after a cancel,
        // so the end handling can run twice; that only sets the same fixed values again.
        onAnimationEnd(animation);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        CarMainActivity carMainActivity = this.activity;
        carMainActivity.getBinding().guideContainer.setAlpha(1.0f);
        carMainActivity.getBinding().statusText.setAlpha(1.0f);
        carMainActivity.getBinding().guideContainer.setVisibility(View.VISIBLE);
        carMainActivity.getBinding().settingsContainer.setVisibility(View.VISIBLE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationStart(animation);
        CarMainActivity carMainActivity = this.activity;
        // Setting alpha to zero before VISIBLE keeps the container from showing at full opacity
        // before the first update frame.
        carMainActivity.getBinding().guideContainer.setAlpha(0.0f);
        carMainActivity.getBinding().guideContainer.setVisibility(View.VISIBLE);
    }
}
