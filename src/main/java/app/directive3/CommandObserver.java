/*
 * Reacts to a new command string for the main activity. It returns the guide panel to rest if the
 * panel has moved, stops the guide animation, asks the auth presenter whether login is needed, and
 * then starts the assistant with the command.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CommandObserver implements Observer {
    public final Object owner;

    public CommandObserver(Object obj) {
        this.owner = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CarMainActivity this$0 = (CarMainActivity) this.owner;
        String command = (String) obj;
        CarMainActivity.Companion companion = CarMainActivity.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // An exact translationY of 0 on the divider counts as at rest. Otherwise
        // animatePanel(1, ...) runs before the command starts.
        boolean atRest = this$0.getBinding().guidePanel.getTranslationY() == 0.0f;
        if (!atRest) {
            // Both callbacks do nothing; only the panel's motion matters here.
            this$0.animatePanel(1, fraction -> Unit.INSTANCE, () -> Unit.INSTANCE);
        }
        this$0.clearGuideAnimation();
        this$0.getAuthPresenter().checkNeedLogin(NeedLoginReasonLogger.INSTANCE);
        // Throws NullPointerException if the emitted command was null, before the assistant is
        // started.
        Intrinsics.checkNotNullExpressionValue(command, "command");
        this$0.startAssistant(command);
    }
}
