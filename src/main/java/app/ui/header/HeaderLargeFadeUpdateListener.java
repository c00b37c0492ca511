/*
 * On each frame, moves a given title view toward the large-title form and fades the back icon in
 * while sliding it to rest, both driven by the same animated fraction.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderLargeFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeaderView header;
    /**
     * Text view handed to transformToLargeTitle on every frame.
     */
    public final TextView largeToStartView;

    public HeaderLargeFadeUpdateListener(HeaderView headerView, AppCompatTextView appCompatTextView) {
        this.header = headerView;
        this.largeToStartView = appCompatTextView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        TextView largeToStartTransitionView = this.largeToStartView;
        Intrinsics.checkNotNullParameter(largeToStartTransitionView, "$largeToStartTransitionView");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        header.transformToLargeTitle(largeToStartTransitionView, valueAnimator.getAnimatedFraction());
        AppCompatImageView appCompatImageView = header.backIcon;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        appCompatImageView.setAlpha(animatedFraction);
        // The offset is half the icon width times (1 - fraction): with width 48, fraction 0 gives
        // 24, 0.5 gives 12 and 1 gives 0, so the icon slides left into place as its alpha rises
        // from 0 to 1.
        float width = (appCompatImageView.getWidth() / 2.0f) + 0.0f;
        appCompatImageView.setTranslationX((((0.0f - (appCompatImageView.getWidth() / 2.0f)) - 0.0f) * animatedFraction) + width);
    }
}
