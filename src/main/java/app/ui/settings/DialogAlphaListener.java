/*
 * Fades a ConfirmDialog in by setting its root view's alpha to the animation's fraction.
 */
package app.ui.settings;

import android.animation.ValueAnimator;
import kotlin.jvm.internal.Intrinsics;

// set alpha based on animation fraction
public final class DialogAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final ConfirmDialog owner;

    public DialogAlphaListener(final ConfirmDialog owner) {

        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator it) {

        final ConfirmDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");

        // At a fraction of 0.5 the root is half transparent; it ends fully opaque.
        dialog.getBinding().getRoot().setAlpha(it.getAnimatedFraction());
    }
}
