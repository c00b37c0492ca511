/*
 * Applies final texts and resets views after a title swap animation, then runs a completion
 * callback. Each view may be null, and each step checks it. Texts change first, then the third and
 * fourth views are hidden at full opacity. Next, the second view's alpha, offsets and end
 * visibility are restored and the first view is shown at rest. The callback runs once all views
 * have settled.
 */
package app.ui.header;

import android.animation.Animator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class HeaderTextSwapAnimatorListener implements Animator.AnimatorListener {
    public final TextView firstView;
    public final TextView fourthView;
    public final Function0<Unit> onEnd;
    public final TextView secondView;
    public final TextView thirdView;
    public final boolean reversed;
    public final CharSequence firstText;
    public final CharSequence secondText;
    public final CharSequence reversedFirstText;
    public final int endVisibility;

    /**
     * Argument order: reversed flag, first view, its forward text, second view, its reversed text,
     * the first view's reversed text, third view, fourth view, the second view's end visibility,
     * and the callback.
     */
    public HeaderTextSwapAnimatorListener(boolean z, AppCompatTextView textView, CharSequence charSequence, AppCompatTextView textView2, String str, CharSequence charSequence2, AppCompatTextView textView3, AppCompatTextView textView4, int i, Function0<Unit> function0) {
        this.reversed = z;
        this.firstView = textView;
        this.firstText = charSequence;
        this.secondView = textView2;
        this.secondText = str;
        this.reversedFirstText = charSequence2;
        this.thirdView = textView3;
        this.fourthView = textView4;
        this.endVisibility = i;
        this.onEnd = function0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        TextView textView = this.firstView;
        TextView textView2 = this.secondView;
        // When not reversed, only the first view gets new text; when reversed, the second view
        // gets secondText and the first view gets reversedFirstText.
        if (!this.reversed) {
            if (textView != null) {
                textView.setText(this.firstText);
            }
        } else {
            if (textView2 != null) {
                textView2.setText(this.secondText);
            }
            if (textView != null) {
                textView.setText(this.reversedFirstText);
            }
        }
        TextView textView4 = this.thirdView;
        if (textView4 != null) {
            // Hidden views are made fully opaque again so that a later show does not start
            // transparent.
            textView4.setVisibility(View.INVISIBLE);
        }
        if (textView4 != null) {
            textView4.setAlpha(1.0f);
        }
        TextView textView5 = this.fourthView;
        if (textView5 != null) {
            textView5.setVisibility(View.INVISIBLE);
        }
        if (textView5 != null) {
            textView5.setAlpha(1.0f);
        }
        if (textView2 != null) {
            textView2.setAlpha(1.0f);
        }
        if (textView2 != null) {
            textView2.setTranslationX(0.0f);
        }
        if (textView2 != null) {
            textView2.setTranslationY(0.0f);
        }
        if (textView2 != null) {
            // endVisibility applies to the second view only; the first view always ends visible.
            textView2.setVisibility(this.endVisibility);
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        if (textView != null) {
            textView.setAlpha(1.0f);
        }
        if (textView != null) {
            textView.setTranslationX(0.0f);
        }
        if (textView != null) {
            textView.setTranslationY(0.0f);
        }
        // Invoked without a null check, so onEnd must be set; running it last means it sees the
        // final texts and visibilities.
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
