/*
 * Returns the assistant UI to idle. It clears the listening flag, puts the mic view back to state
 * 0 and makes it clickable, and keeps or fills the status text. It resets the guideline selection
 * if the guideline is shown, and finally animates the status label when it is still visible.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AssistantStateView;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.custom.MicAsrView;
import ai.zalo.kiki.car.R;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class AssistantIdleReset implements Runnable {

    public final AssistantStateView stateView;

    public AssistantIdleReset(AssistantStateView assistantStateView) {
        this.stateView = assistantStateView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AssistantStateView assistantStateView = this.stateView;
        Intrinsics.checkNotNullParameter(assistantStateView, "this$0");
        // Clearing listening first stops AssistantDbUpdater tasks that run after this from pushing
        // levels into the mic view.
        assistantStateView.listening = false;
        MicAsrView micAsrView = assistantStateView.micAsrView;
        if (micAsrView != null) {
            micAsrView.setState(0);
        }
        TextView textView = assistantStateView.statusTextView;
        CarMainActivity carMainActivity = assistantStateView.activity;
        if (textView != null) {
            CharSequence text = textView.getText();
            // The idle string is used only when the current text is null. Any non-null text,
            // including empty text, is set back unchanged.
            if (text == null) {
                text = carMainActivity.getString(R.string.gotech_idle_status_text);
            }
            textView.setText(text);
        }
        MicAsrView clickableView = assistantStateView.micAsrView;
        if (clickableView != null) {
            clickableView.setClickable(true);
        }
        if (carMainActivity.isGuidelineVisible()) {
            carMainActivity.resetGuidelineSelection();
        }
        // The animation is skipped while the pending flag is set or when the label is already
        // fully transparent. FadeAnimatorListener clears the pending flag when a fade-out ends or
        // is cancelled.
        if (assistantStateView.getPendingFlag().get() || carMainActivity.getBinding().tvGotechStatus.getAlpha() == 0.0f) {
            return;
        }
        TextView textView2 = carMainActivity.getBinding().tvGotechStatus;
        Intrinsics.checkNotNullExpressionValue(textView2, "activity.binding.tvGotechStatus");
        // Passing false requests the non-fade-in direction for the label.
        assistantStateView.showTextWithAnimation(textView2, false);
    }
}
