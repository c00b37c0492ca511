/*
 * Drives one frame of a title transition across up to four optional views: the start view slides
 * and fades out, the left and right views cross-fade while transformTitle moves them, and the end
 * view fade-slides in. All of them use one progress value.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.place.GeoDistance;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView endView;
    public final HeaderView header;
    public final TextView leftView;
    public final float leftOffset;
    public final TextView rightView;
    public final boolean reversed;
    public final float startX;
    public final TextView startView;

    public HeaderTransitionUpdateListener(boolean z, AppCompatTextView textView, HeaderView headerView, float f, AppCompatTextView textView2, float f2, AppCompatTextView textView3, AppCompatTextView textView4) {
        this.reversed = z;
        this.startView = textView;
        this.header = headerView;
        this.startX = f;
        this.leftView = textView2;
        this.leftOffset = f2;
        this.rightView = textView3;
        this.endView = textView4;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // Reversed runs the same frames backwards: a fraction of 0.3 becomes progress 0.7.
        float animatedFraction = this.reversed ? 1 - valueAnimator.getAnimatedFraction() : valueAnimator.getAnimatedFraction();
        TextView textView = this.startView;
        float f = this.startX;
        if (textView != null) {
            float left = -(f - textView.getLeft());
            // The offset grows linearly to left - startX: with startX 100 and left 40 it reaches
            // -60, and it is -30 at progress 0.5.
            textView.setTranslationX((left - 0.0f) * animatedFraction + 0.0f);
            // Alpha is 1 - progress, passed with bounds 0 and 1 taken from the min and max of the
            // two constants.
            textView.setAlpha(GeoDistance.clamp((-1.0f) * animatedFraction + 1.0f, Math.min(1.0f, 0.0f), Math.max(1.0f, 0.0f)));
        }
        TextView textView2 = this.leftView;
        float f2 = this.leftOffset;
        if (textView2 != null) {
            // Both side views get the same progress, startX and leftOffset, so they move together.
            header.transformTitle(textView2, animatedFraction, f, f2);
        }
        TextView textView3 = this.rightView;
        if (textView3 != null) {
            header.transformTitle(textView3, animatedFraction, f, f2);
        }
        if (textView2 != null) {
            // The left view fades out as the right view fades in; when both are present, their
            // alphas add to 1 on every frame.
            textView2.setAlpha(1 - animatedFraction);
        }
        if (textView3 != null) {
            textView3.setAlpha(animatedFraction);
        }
        TextView textView4 = this.endView;
        if (textView4 != null) {
            header.fadeSlideTitle(textView4, animatedFraction);
        }
    }
}
