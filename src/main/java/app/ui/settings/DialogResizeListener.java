/*
 * After an animation ends, checks whether a ConfirmDialog's content fits in its window and, if
 * not, sets the sheet to a fixed height. It measures the sheet's children, the footer and a
 * reserve for the button row. It then compares their sum with the window's decor view height. The
 * check relies on measured heights, so it only means something once layout has run.
 */
package app.ui.settings;

import ai.zalo.kiki.car.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

// shrink the sheet when the dialog content does not fit into the dialog window
public final class DialogResizeListener extends AnimatorListenerAdapter {

    public final ConfirmDialog owner;

    public DialogResizeListener(final ConfirmDialog owner) {

        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {

        final ConfirmDialog confirmDialog = this.owner;
        Intrinsics.checkNotNullParameter(animation, "animation");

        super.onAnimationEnd(animation);

        final Context context = owner.getContext();
        // With no context the dimension resources cannot be read, so nothing is changed.
        if(context == null) {
            return;
        }

        // A button container shorter than _50dp is taken as the sign that the buttons were
        // squeezed; otherwise the layout is left alone.
        if(confirmDialog.getBinding().buttonContainer.getMeasuredHeight() < context.getResources().getDimension(R.dimen._50dp)) {

            int i = 0;

            // Sums the sheet's top and bottom padding with each child's measured height and
            // padding; for example, padding 16+16 and children of 100 and 200 give 332.
            int contentHeight = confirmDialog.getBinding().sheetContainer.getPaddingTop() + confirmDialog.getBinding().sheetContainer.getPaddingBottom();
            for(int childCount = confirmDialog.getBinding().sheetContainer.getChildCount(); i < childCount; ++i) {

                final View child = confirmDialog.getBinding().sheetContainer.getChildAt(i);
                contentHeight += child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();
            }

            // Space kept for the button row: _64dp or the primary button's measured height,
            // whichever is larger.
            final float f = Math.max(confirmDialog.requireContext().getResources().getDimension(R.dimen._64dp), confirmDialog.getBinding().primaryButton.getMeasuredHeight());
            final float requiredHeight = contentHeight + confirmDialog.getBinding().footerView.getMeasuredHeight() + f;
            final Dialog dialog = confirmDialog.getDialog();
            if(dialog == null) {

                return;
            }
            // Without a window or decor view there is no height to compare with.
            if(dialog.getWindow() == null || dialog.getWindow().getDecorView() == null) {

                return;
            }
            if(confirmDialog.getDialog().getWindow().getDecorView().getMeasuredHeight() < requiredHeight) {

                final ViewGroup.LayoutParams layoutParams = confirmDialog.getBinding().sheetContainer.getLayoutParams();
                // For example, a decor height of 600, a footer of 50 and a reserve of 64 give a
                // sheet height of 486.
                final float newHeight = confirmDialog.getDialog().getWindow().getDecorView().getMeasuredHeight() - confirmDialog.getBinding().footerView.getMeasuredHeight() - f;
                // The cast truncates toward zero.
                layoutParams.height = (int) newHeight;
                confirmDialog.getBinding().sheetContainer.setLayoutParams(layoutParams);
            }
        }
    }
}
