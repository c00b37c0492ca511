/*
 * Shows the draw-over-other-apps permission popup from inside a CarMainActivity. invoke receives
 * the activity and loads the popup title and message from its resources. It then records the
 * request with the controller's tracker and asks the controller to show the dialog, passing a
 * PermissionRecheckAction bound to the same controller.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class DrawOverAppsPermissionRequest extends Lambda implements Function1 {
    public final PermissionController controller;
	
	public DrawOverAppsPermissionRequest(PermissionController controller) {
        super(1);
        this.controller = controller;
    }
	
	@Override
    public final Object invoke(Object activity) {
        // An argument that is not a CarMainActivity fails here with ClassCastException; null
        // passes the cast and is rejected by the next check.
        CarMainActivity ctx = (CarMainActivity) activity;
        Intrinsics.checkNotNullParameter(ctx, "$this$ensureActivity");
        String title = ctx.getString(R.string.draw_others_app_permission_popup_title_welcome_msg);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.draw_…_popup_title_welcome_msg)");
        String message = ctx.getString(R.string.draw_others_app_permission_popup_message_welcome_msg);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.draw_…opup_message_welcome_msg)");
        
        ArrayList arrayList = PermissionController.pendingRequests;
        // The request is recorded before the dialog is shown, so it is tracked even if showing
        // fails.
        controller.getTracker().requestedPermission("extra:key_draw_other_app_permission_max_speed");
        controller.showPermissionDialog(title, message, true, "", null, new PermissionRecheckAction(controller));
        
        return Unit.INSTANCE;
    }
}
