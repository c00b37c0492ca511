/*
 * A no-argument callback that runs the controller's shared action handling for the stored action,
 * dialog and banner tag. It then hides the activity's app banner and drops every pending message
 * and callback on the welcome message handler.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.auto.utils.customview.AppBanner;
import ai.zalo.kiki.core.app.post_request.model.StruggleAction;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StruggleBannerDismissAction extends Lambda implements Function0 {

    public final UserStruggleLifecycleController controller;
    public final StruggleAction action;
    public final StruggleDialog dialog;
    public final String bannerTag;

    public StruggleBannerDismissAction(UserStruggleLifecycleController userStruggleLifecycleController, StruggleAction action, StruggleDialog struggleDialog, String bannerTag) {
        super(0);
        this.controller = userStruggleLifecycleController;
        this.action = action;
        this.dialog = struggleDialog;
        this.bannerTag = bannerTag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserStruggleLifecycleController.Companion.handleAction(this.controller, this.action, this.dialog, this.bannerTag);
        CarMainActivity carMainActivity = this.controller.activity;
        AppBanner appBanner = carMainActivity.getBinding().appBanner;
        Intrinsics.checkNotNullExpressionValue(appBanner, "carMainActivity.binding.appBanner");
        UiUtils.hide(appBanner);
        // Passing null to removeCallbacksAndMessages removes every queued callback and message on
        // that handler, not only those tied to the banner.
        carMainActivity.getWelcomeMessageController().getHandler().removeCallbacksAndMessages(null);
        // Returns Unit because Function0 requires an Object result.
        return Unit.INSTANCE;
    }
}
