/*
 * Drives each frame of a status-label fade. It sets alpha from the animator's fraction and moves
 * the label up from its resting offset in proportion to that alpha. FadeAnimatorListener fixes the
 * final values.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class StatusFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final boolean isFadeIn;
    public final View view;
    public final float offset;
    public final AssistantStateView stateView;

    public StatusFadeUpdateListener(float offset, AssistantStateView assistantStateView, TextView textView, boolean isFadeIn) {
        this.isFadeIn = isFadeIn;
        this.view = textView;
        this.offset = offset;
        this.stateView = assistantStateView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        AssistantStateView assistantStateView = this.stateView;
        Intrinsics.checkNotNullParameter(assistantStateView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // A fade-in uses the fraction as alpha, and a fade-out uses its complement. For example,
        // fraction 0.25 gives alpha 0.25 when fading in and 0.75 when fading out.
        float animatedFraction = this.isFadeIn ? valueAnimator.getAnimatedFraction() : 1 - valueAnimator.getAnimatedFraction();
        view.setAlpha(animatedFraction);
        // The shift is alpha × 8 × scaledDensity. For example, with offset 0, scaledDensity 2 and
        // alpha 0.5, translationY is -8. A fully visible label sits 16 pixels above offset at that
        // density.
        view.setTranslationY(this.offset - (animatedFraction * 8 * assistantStateView.activity.getResources().getDisplayMetrics().scaledDensity));
    }
}
