/*
 * A no-argument callback for the positive choice on a struggle banner. It dispatches interrupt
 * event 14, cancels the activity's session, runs the controller's action handling, hides the
 * banner and logs a POSITIVE dismissal. It then records the choice according to the banner tag
 * before emptying the welcome message handler.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.customview.AppBanner;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user.StruggleHelperBannerActionLog;
import ai.zalo.kiki.core.app.post_request.model.StruggleAction;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.view.View;

import app.effect.InterruptEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StrugglePositiveBannerAction extends Lambda implements Function0 {

    public final UserStruggleLifecycleController controller;
    public final StruggleAction action;
    public final StruggleDialog dialog;
    public final String bannerTag;

    public StrugglePositiveBannerAction(UserStruggleLifecycleController userStruggleLifecycleController, StruggleAction struggleAction, StruggleDialog struggleDialog, String bannerTag) {
        super(0);
        this.controller = userStruggleLifecycleController;
        this.action = struggleAction;
        this.dialog = struggleDialog;
        this.bannerTag = bannerTag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        InterruptEventBus.INSTANCE.dispatchEvent(14);
        this.controller.activity.cancelSession();
        UserStruggleLifecycleController.Companion.handleAction(this.controller, this.action, this.dialog, this.bannerTag);
        CarMainActivity carMainActivity = this.controller.activity;
        AppBanner appBanner = carMainActivity.getBinding().appBanner;
        Intrinsics.checkNotNullExpressionValue(appBanner, "carMainActivity.binding.appBanner");
        // Sets the banner view to GONE directly, rather than through UiUtils.hide as the negative
        // and plain dismiss actions do.
        appBanner.setVisibility(View.GONE);
        this.controller.logDismissBanner(StruggleHelperBannerActionLog.DismissAction.POSITIVE);
        // StruggleBanner passes the dialog to ignoreShowBanner. struggle_banner_feedback instead
        // stores the dialog id with a _positive suffix under last_condition_id, so an id of 42
        // stores 42_positive. Any other tag, or null, records nothing here.
        if (Intrinsics.areEqual(this.bannerTag, "StruggleBanner")) {
            this.controller.getInteractor().ignoreShowBanner(this.dialog);
        } else if (Intrinsics.areEqual(this.bannerTag, "struggle_banner_feedback")) {
            this.controller.getKeyValueDb().saveStrValue("last_condition_id", this.dialog.getId() + "_positive");
        }
        // Unlike the negative action, this path does not call clearCurrentBanner before clearing
        // the welcome handler.
        carMainActivity.getWelcomeMessageController().getHandler().removeCallbacksAndMessages(null);
        return Unit.INSTANCE;
    }
}
