/*
 * Finishes a single-view animation: at the end the view takes the visibility fixed at
 * construction, its alpha and horizontal offset return to rest, and the header is marked as no
 * longer animating. Start, repeat and cancel only null-check their argument.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.Animator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderVisibilityAnimatorListener implements Animator.AnimatorListener {
    public final HeaderView header;
    public final TextView view;
    public final int visibility;

    /**
     * The constructor takes the view first and the header last, unlike the other listeners here.
     */
    public HeaderVisibilityAnimatorListener(AppCompatTextView appCompatTextView, int i, HeaderView headerView) {
        this.view = appCompatTextView;
        this.visibility = i;
        this.header = headerView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        TextView textView = this.view;
        textView.setVisibility(this.visibility);
        // Resetting after setting visibility means the next show starts opaque and unshifted.
        textView.setAlpha(1.0f);
        textView.setTranslationX(0.0f);
        this.header.animating = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
