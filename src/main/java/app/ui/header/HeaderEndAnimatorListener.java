/*
 * Restores the header's middle title once its exit animation finishes: the title is hidden, its
 * slide offset and opacity go back to rest, and the header is marked idle. The other three
 * callbacks only null-check their argument.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderEndAnimatorListener implements Animator.AnimatorListener {
    public final HeaderView header;

    public HeaderEndAnimatorListener(HeaderView headerView) {
        this.header = headerView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        HeaderView headerView = this.header;
        // 4 is View.INVISIBLE, so the title keeps its layout space and later width reads still see
        // its size.
        headerView.middleTitle.setVisibility(4);
        AppCompatTextView appCompatTextView = headerView.middleTitle;
        // Resetting translation and alpha after hiding lets the next show start from a plain,
        // fully opaque position.
        appCompatTextView.setTranslationX(0.0f);
        appCompatTextView.setAlpha(1.0f);
        headerView.animating = false;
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
