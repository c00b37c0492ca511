/*
 * Settles the header after a hide animation: the end callback applies the visibilities chosen when
 * the listener was built, restores the back icon's opacity and offset, hides the animated text
 * view and clears the animating flag. Start, repeat and cancel only null-check their argument.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.Animator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderHideAnimatorListener implements Animator.AnimatorListener {
    public final HeaderView header;
    public final TextView hiddenView;
    public final int imageVisibility;
    public final int secondVisibility;
    public final int firstVisibility;

    /**
     * Argument order differs from field order: i goes to the large title, i2 to the start title,
     * i3 to the back icon, and the text view is the one hidden at the end.
     */
    public HeaderHideAnimatorListener(HeaderView headerView, int i, int i2, int i3, AppCompatTextView appCompatTextView) {
        this.header = headerView;
        this.firstVisibility = i;
        this.secondVisibility = i2;
        this.imageVisibility = i3;
        this.hiddenView = appCompatTextView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        HeaderView headerView = this.header;
        headerView.largeTitle.setVisibility(this.firstVisibility);
        headerView.startTitle.setVisibility(this.secondVisibility);
        AppCompatImageView appCompatImageView = headerView.backIcon;
        appCompatImageView.setVisibility(this.imageVisibility);
        // The icon is reset after its visibility is set, so it shows at full opacity and with no
        // offset next time.
        appCompatImageView.setAlpha(1.0f);
        appCompatImageView.setTranslationX(0.0f);
        // Invisible rather than gone, so the view keeps its layout space.
        this.hiddenView.setVisibility(4);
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
