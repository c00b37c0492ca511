/*
 * Drives the middle title's fade-slide backwards on each animation frame.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderFadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeaderView header;

    public HeaderFadeOutUpdateListener(HeaderView headerView) {
        this.header = headerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // Progress is 1 minus the animated fraction, so it falls from 1 to 0; a fraction of 0.25
        // passes 0.75 to fadeSlideTitle, the reverse of HeaderMiddleUpdateListener.
        header.fadeSlideTitle(header.middleTitle, 1 - valueAnimator.getAnimatedFraction());
    }
}
