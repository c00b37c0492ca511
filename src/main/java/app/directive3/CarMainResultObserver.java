/*
 * Observes a KResult for the main activity. Only on success, it slides the voice frame down by its
 * measured height while fading it out, and it clears the user-struggle controller's cached data if
 * that controller is set. Other result types are ignored.
 */
package app.directive3;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CarMainResultObserver implements Observer {
    /**
     * Typed as Object and cast in onChanged, so it must hold a CarMainActivity.
     */
    public final Object activity;

    public CarMainResultObserver(Object obj) {
        this.activity = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CarMainActivity this$0 = (CarMainActivity) this.activity;
        KResult it = (KResult) obj;
        CarMainActivity.Companion companion = CarMainActivity.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (it instanceof KSuccessResult) {
            // translationY equal to the measured height moves the frame exactly its own height
            // down. For example, a 240 px frame ends 240 px lower. FadeOutUpdateListener drives
            // alpha down to 0 on the same frames, and LogoutAnimationListener receives the start
            // and end events.
            this$0.getBinding().voiceFrame.animate().setUpdateListener(new FadeOutUpdateListener(this$0)).setListener(new LogoutAnimationListener(this$0)).translationY(this$0.getBinding().voiceFrame.getMeasuredHeight()).start();
            UserStruggleLifecycleController userStruggleLifecycleController = this$0.userStruggleLifecycleController;
            if (userStruggleLifecycleController != null) {
                userStruggleLifecycleController.getInteractor().clearAllCache();
            }
        }
    }
}
