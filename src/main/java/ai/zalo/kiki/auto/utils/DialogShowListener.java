/*
 * Runs when a dialog is shown: it makes the overlay view visible and starts the zoom-out animation
 * on the content's main_dialog view. DialogUtils.createDialog hides main_dialog before the dialog
 * is shown and passes that same view as the overlay, so the view first becomes visible just as its
 * animation begins.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final View overlayView;
    public final View contentView;

    public DialogShowListener(final View view, final ViewGroup viewGroup) {
        this.overlayView = view;
        this.contentView = viewGroup;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        final View contentView = this.contentView;
        Intrinsics.checkNotNullParameter(contentView, "$contentView");
        this.overlayView.setVisibility(View.VISIBLE);
        // Throws if the content view has no main_dialog child; the animation is loaded through
        // that view's own context.
        View findViewById = contentView.findViewById(R.id.main_dialog);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.main_dialog)");
        final View view = findViewById;
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_zoom_out));
    }
}
