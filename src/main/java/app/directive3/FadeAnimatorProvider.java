/*
 * On each invoke, builds a new 300 ms accelerating animator from 0 to 1 that drives the guide
 * fade-in on the main activity. FadeInUpdateListener receives each frame, and
 * CarMainAnimatorListener sets the views' start and end states. The animator is returned
 * unstarted.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeAnimatorProvider extends Lambda implements Function0 {
    public final CarMainActivity activity;

    public FadeAnimatorProvider(CarMainActivity carMainActivity) {
        super(0);
        this.activity = carMainActivity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        // AccelerateInterpolator starts slow and speeds up, squaring time, so at 150 ms the
        // fraction is 0.25.
        animator.setInterpolator(new AccelerateInterpolator());
        CarMainActivity carMainActivity = this.activity;
        animator.addUpdateListener(new FadeInUpdateListener(carMainActivity));
        animator.addListener(new CarMainAnimatorListener(carMainActivity));
        return animator;
    }
}
