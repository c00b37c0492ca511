/*
 * Drives the forward fade-slide of one given title view on each animation frame.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderMiddleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeaderView header;
    /**
     * Any title view can be passed here, not only the header's middleTitle.
     */
    public final TextView middleView;

    public HeaderMiddleUpdateListener(HeaderView headerView, AppCompatTextView appCompatTextView) {
        this.header = headerView;
        this.middleView = appCompatTextView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        TextView middleView = this.middleView;
        Intrinsics.checkNotNullParameter(middleView, "$middleView");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // The raw fraction rises from 0 to 1, the mirror of HeaderFadeOutUpdateListener, which
        // passes 1 minus it to the same method.
        header.fadeSlideTitle(middleView, valueAnimator.getAnimatedFraction());
    }
}
