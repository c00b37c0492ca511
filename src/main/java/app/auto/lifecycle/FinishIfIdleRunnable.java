/*
 * Finishes the activity unless the assistant presenter is still running. It is meant to be posted
 * to run later.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.WelcomeMessageController;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishIfIdleRunnable implements Runnable {

    public final WelcomeMessageController controller;

    public FinishIfIdleRunnable(WelcomeMessageController welcomeMessageController) {
        this.controller = welcomeMessageController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WelcomeMessageController welcomeMessageController = this.controller;
        Intrinsics.checkNotNullParameter(welcomeMessageController, "this$0");
        CarMainActivity carMainActivity = welcomeMessageController.activity;
        // This check happens when the task runs, not when it is posted, so a session that starts
        // in between keeps the activity open.
        if (carMainActivity.getAssistantPresenter().isRunning()) {
            return;
        }
        carMainActivity.finish();
    }
}
