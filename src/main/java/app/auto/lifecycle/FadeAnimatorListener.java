/*
 * Finishes a status-label fade started by AssistantStateView, on both cancel and normal end. On
 * each path it fixes the label's final alpha and clears the matching shared flag: displayFlag for
 * a fade-in and pendingFlag for a fade-out.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Chooses which end values apply and which of the two AtomicBoolean flags is cleared.
     */
    public final boolean isFadeIn;
    public final AssistantStateView stateView;
    public final View view;
    /**
     * Resting translationY that a cancel snaps back to. StatusFadeUpdateListener moves the label
     * relative to this value.
     */
    public final float offset;

    public FadeAnimatorListener(float offset, AssistantStateView assistantStateView, TextView textView, boolean isFadeIn) {
        this.isFadeIn = isFadeIn;
        this.stateView = assistantStateView;
        this.view = textView;
        this.offset = offset;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        super.onAnimationCancel(animator);
        boolean isFadeIn = this.isFadeIn;
        // A cancel jumps straight to the target: alpha 1 for a fade-in and 0 for a fade-out, with
        // translation reset to offset.
        float f = isFadeIn ? 1.0f : 0.0f;
        View view = this.view;
        view.setAlpha(f);
        view.setTranslationY(this.offset);
        if (isFadeIn) {
            this.stateView.getDisplayFlag().set(false);
        } else {
            this.stateView.getPendingFlag().set(false);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        super.onAnimationEnd(animator);
        boolean isFadeIn = this.isFadeIn;
        float f = 0.0f;
        View view = this.view;
        AssistantStateView assistantStateView = this.stateView;
        if (isFadeIn) {
            assistantStateView.getDisplayFlag().set(false);
            // A finished fade-in stays visible only if the mic view is not in state 0. For
            // example, if AssistantIdleReset set state 0 during the fade, the label ends at alpha
            // 0 instead of 1.
            if (assistantStateView.activity.getBinding().micAsrView.getState() != 0) {
                f = 1.0f;
            }
            view.setAlpha(f);
        } else {
            view.setAlpha(0.0f);
            assistantStateView.getPendingFlag().set(false);
        }
    }
}
