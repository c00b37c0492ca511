/*
 * Finishes a reveal animation: the previous-title view is hidden, the large title and back icon
 * take visibilities fixed at construction, the icon's alpha and offset go back to rest, and the
 * supplied callback runs last. Start, repeat and cancel only null-check their argument.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderRevealAnimatorListener implements Animator.AnimatorListener {
    public final HeaderView header;
    /**
     * Called unconditionally at the end, so it must not be null; this class leaves the animating
     * flag to this callback, for example HeaderClearAction.
     */
    public final Function0<Unit> onEnd;
    public final int visibilityA;
    public final int visibilityB;

    /**
     * i sets the large title's visibility and i2 the back icon's.
     */
    public HeaderRevealAnimatorListener(HeaderView headerView, int i, int i2, Function0<Unit> function0) {
        this.header = headerView;
        this.visibilityA = i;
        this.visibilityB = i2;
        this.onEnd = function0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        HeaderView headerView = this.header;
        // Invisible keeps the view's layout space.
        headerView.previousTitle.setVisibility(4);
        headerView.largeTitle.setVisibility(this.visibilityA);
        AppCompatImageView appCompatImageView = headerView.backIcon;
        appCompatImageView.setVisibility(this.visibilityB);
        appCompatImageView.setAlpha(1.0f);
        appCompatImageView.setTranslationX(0.0f);
        this.onEnd.invoke();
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
