/*
 * Forwards a compound button's checked state to the authenticate controller's presenter, through
 * onChangeStatusShowAnonymous.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.AuthenticateController;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class AnonymousStatusListener implements CompoundButton.OnCheckedChangeListener {

    public final AuthenticateController controller;

    public AnonymousStatusListener(AuthenticateController authenticateController) {
        this.controller = authenticateController;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AuthenticateController authenticateController = this.controller;
        // The controller is checked on each toggle, so a controller that was null at construction
        // fails here with an exception instead of later inside the presenter call.
        Intrinsics.checkNotNullParameter(authenticateController, "this$0");
        authenticateController.getPresenter().onChangeStatusShowAnonymous(isChecked);
    }
}
