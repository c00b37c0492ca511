/*
 * A no-argument callback for the negative choice on a struggle banner. It runs the controller's
 * action handling and logs a NEGATIVE dismissal. For the StruggleBanner tag, it passes the dialog
 * to ignoreAutoShowBannerNextTime. It then clears the current banner, hides the view and empties
 * the welcome message handler.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.auto.utils.customview.AppBanner;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user.StruggleHelperBannerActionLog;
import ai.zalo.kiki.core.app.post_request.model.StruggleAction;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StruggleNegativeBannerAction extends Lambda implements Function0 {

    public final UserStruggleLifecycleController controller;
    public final StruggleAction action;
    public final StruggleDialog dialog;
    public final String bannerTag;

    public StruggleNegativeBannerAction(UserStruggleLifecycleController userStruggleLifecycleController, StruggleAction struggleAction, StruggleDialog struggleDialog, String bannerTag) {
        super(0);
        this.controller = userStruggleLifecycleController;
        this.action = struggleAction;
        this.dialog = struggleDialog;
        this.bannerTag = bannerTag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserStruggleLifecycleController.Companion.handleAction(this.controller, this.action, this.dialog, this.bannerTag);
        this.controller.logDismissBanner(StruggleHelperBannerActionLog.DismissAction.NEGATIVE);
        // areEqual is null-safe, so a null tag simply skips this step, as does any tag other than
        // exactly StruggleBanner.
        if (Intrinsics.areEqual(this.bannerTag, "StruggleBanner")) {
            this.controller.getInteractor().ignoreAutoShowBannerNextTime(this.dialog);
        }
        // Runs for every tag, after the tag-specific step.
        this.controller.getInteractor().clearCurrentBanner();
        CarMainActivity carMainActivity = this.controller.activity;
        AppBanner appBanner = carMainActivity.getBinding().appBanner;
        Intrinsics.checkNotNullExpressionValue(appBanner, "carMainActivity.binding.appBanner");
        UiUtils.hide(appBanner);
        // Clears every queued callback and message on the welcome handler, not only the banner's
        // own.
        carMainActivity.getWelcomeMessageController().getHandler().removeCallbacksAndMessages(null);
        return Unit.INSTANCE;
    }
}
