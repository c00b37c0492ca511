/*
 * Entry animation that mirrors the dismiss listener, started on the view's first layout change. It
 * puts the holder's content at full transparency and its button container a fixed distance below,
 * animates both back to rest, and runs the optional end callback when the slide finishes.
 */
package app.chathead.tasks;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import android.view.View;

import kotlin.jvm.functions.Function0;

import app.binding.DialogPartsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ShowOnLayoutListener implements View.OnLayoutChangeListener {
    public final DialogPartsHolder alphaView;
    public final Function0 onEnd;

    public ShowOnLayoutListener(DialogPartsHolder alphaView, Function0 onEnd) {
        this.alphaView = alphaView;
        this.onEnd = onEnd;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.removeOnLayoutChangeListener(this);
        DialogPartsHolder holder = this.alphaView;
        // Start values are set before animating so the entry always begins from the hidden state,
        // whatever alpha and offset the views had before.
        holder.contentView.setAlpha(0.0f);
        holder.buttonsContainer.setTranslationY(UiUtils.getDimen(R.dimen._250dp));
        holder.contentView.animate().alpha(1.0f);
        holder.buttonsContainer.animate().translationY(0.0f).withEndAction(new RunActionRunnable(this.onEnd));
    }
}
