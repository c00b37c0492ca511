/*
 * A full-screen Dialog with no title bar. Its dismiss first plays the anim_zoom_in animation on
 * the main_dialog view and closes the dialog only when that animation ends. dismissImmediately
 * skips the animation.
 */
package animation;

import ai.zalo.kiki.car.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenDialog extends Dialog {
    public FullscreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Plays the zoom animation first and dismisses once it ends
    public final void dismiss() {
        // Set before the animation starts, so other code can tell that a close is underway;
        // nothing here resets it.
        this.dismissing = true;
        View view = findViewById(R.id.main_dialog);
        // If the layout has no main_dialog view there is nothing to animate, so the dialog closes
        // at once.
        if (view != null) {
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                public final void onAnimationEnd(Animation animation) {
                    // Goes through dismissImmediately to reach super.dismiss; calling this.dismiss
                    // here would start the zoom animation again instead of closing.
                    FullscreenDialog.this.dismissImmediately();
                }

                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationStart(Animation animation) {
                }
            };
            Context context = view.getContext();
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_in);
            loadAnimation.setAnimationListener(animationListener);
            view.startAnimation(loadAnimation);
            return;
        }
        super.dismiss();
    }

    public final void dismissImmediately() {
        super.dismiss();
    }

    public boolean dismissing;
}
