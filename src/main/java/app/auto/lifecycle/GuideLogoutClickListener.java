/*
 * Handles a click on the logout guide: it stops the voice service and opens GuideLogoutActivity,
 * passing the current orientation.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.GuideLogoutActivity;
import ai.zalo.kiki.auto.utils.UiUtils;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GuideLogoutClickListener implements View.OnClickListener {

    public final AuthenticateController controller;
    public final CarMainActivity activity;

    public GuideLogoutClickListener(AuthenticateController authenticateController, CarMainActivity carMainActivity) {
        this.controller = authenticateController;
        this.activity = carMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AuthenticateController authenticateController = this.controller;
        Intrinsics.checkNotNullParameter(authenticateController, "this$0");
        CarMainActivity carMainActivity = this.activity;
        Intrinsics.checkNotNullParameter(carMainActivity, "$activity");
        // Voice is stopped before the new activity starts, so listening does not go on behind the
        // guide screen.
        authenticateController.voiceService.stop();
        Intent intent = new Intent(carMainActivity, (Class<?>) GuideLogoutActivity.class);
        // The extra records whether the main activity was in landscape when the guide opened, read
        // through UiUtils.isLandscape.
        intent.putExtra("previous_landscape_key", UiUtils.isLandscape(carMainActivity));
        carMainActivity.startActivity(intent);
    }
}
