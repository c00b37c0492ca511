/*
 * Tracks a view animation on the main activity. At start it raises the root-voice animating flag;
 * at end it hides the guide and settings containers and clears the flag. Repeats are ignored.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.view.animation.Animation;
import android.view.View;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final CarMainActivity activity;

    public ViewAnimationListener(CarMainActivity carMainActivity) {
        this.activity = carMainActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        CarMainActivity carMainActivity = this.activity;
        // GONE, unlike INVISIBLE, also removes the containers from layout, so the remaining views
        // can use their space.
        carMainActivity.getBinding().guideContainer.setVisibility(View.GONE);
        carMainActivity.getBinding().settingsContainer.setVisibility(View.GONE);
        carMainActivity.setRootVoiceAnimating(false);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // Raised here and cleared only in onAnimationEnd, so the flag stays set for the whole run.
        this.activity.setRootVoiceAnimating(true);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
