/*
 * Runs HeaderLargeFadeUpdateListener's frame step in reverse for the previous title, turning it
 * back from the large form while the back icon fades out and slides away.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeaderView header;

    public HeaderSlideUpdateListener(HeaderView headerView) {
        this.header = headerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        header.transformToLargeTitle(header.previousTitle, 1 - valueAnimator.getAnimatedFraction());
        AppCompatImageView appCompatImageView = header.backIcon;
        // Progress is 1 minus the fraction; with icon width 48, fraction 0 gives alpha 1 and
        // offset 0, and fraction 1 gives alpha 0 and offset 24.
        float animatedFraction = 1 - valueAnimator.getAnimatedFraction();
        appCompatImageView.setAlpha(animatedFraction);
        float width = (appCompatImageView.getWidth() / 2.0f) + 0.0f;
        appCompatImageView.setTranslationX((((0.0f - (appCompatImageView.getWidth() / 2.0f)) - 0.0f) * animatedFraction) + width);
    }
}
