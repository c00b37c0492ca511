/*
 * Runs a one-shot exit animation the next time the observed view is laid out. The content of the
 * first parts holder fades to transparent while its button container slides down, and when the
 * slide ends a BaseDataBinding task gets the second holder, the chat head service and the dismiss
 * callback. The listener removes itself before animating, so later layout passes cannot restart
 * it.
 */
package app.chathead.tasks;

import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.functions.Function0;

import app.binding.DialogPartsHolder;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ChatHeadDismissListener implements View.OnLayoutChangeListener {
    public final DialogPartsHolder alphaView;
    public final DialogPartsHolder translatedView;
    public final ChatHeadService chatHeadService;
    public final Function0<Unit> onDismiss;

    public ChatHeadDismissListener(DialogPartsHolder alphaView, DialogPartsHolder translatedView, ChatHeadService chatHeadService, Function0<Unit> onDismiss) {
        this.alphaView = alphaView;
        this.translatedView = translatedView;
        this.chatHeadService = chatHeadService;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed first so only the first layout change starts the animation, even if the view
        // lays out again while it runs.
        view.removeOnLayoutChangeListener(this);
        DialogPartsHolder holder = this.alphaView;
        holder.contentView.animate().alpha(0.0f);
        ViewPropertyAnimator translateAnimator = holder.buttonsContainer.animate().translationY(UiUtils.getDimen(R.dimen._250dp));
        ChatHeadService service = this.chatHeadService;
        Function0<Unit> onDismissAction = this.onDismiss;
        DialogPartsHolder translated = this.translatedView;
        // Only the slide carries the end action, so the follow-up runs when the translation ends,
        // whatever the fade is doing.
        translateAnimator.withEndAction(new BaseDataBinding(translated, service, onDismissAction));
    }
}
