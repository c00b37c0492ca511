/*
 * A click listener that finishes the GuideLogoutActivity it was built with, whichever view was
 * clicked.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.GuideLogoutActivity;

import android.app.Activity;
import android.view.View;

public final class GuideLogoutClickListener implements View.OnClickListener {
    public final GuideLogoutActivity activity;

    public GuideLogoutClickListener(GuideLogoutActivity guideLogoutActivity) {
        this.activity = guideLogoutActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
