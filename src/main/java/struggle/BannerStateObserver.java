/*
 * Routes each BannerState change to the struggle lifecycle controller. The three show states call
 * showBanner with a dialog, a show action and a tag. A dismiss-by-condition state logs the
 * dismissal and then dismisses the banner. An ignore-auto-show state only logs. Any other state,
 * and a null value, is ignored.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user.StruggleHelperBannerActionLog;

import androidx.lifecycle.Observer;

import app.condition.BannerState;
import kotlin.jvm.internal.Intrinsics;

public final class BannerStateObserver implements Observer {
    public BannerStateObserver(UserStruggleLifecycleController userStruggleLifecycleController) {
        this.controller = userStruggleLifecycleController;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast is unchecked. A value of another type throws ClassCastException, while a null
        // value passes the cast and matches no branch.
        BannerState bannerState = (BannerState) value;
        UserStruggleLifecycleController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        if (bannerState instanceof BannerState.ShowBanner) {
            controller.showBanner(((BannerState.ShowBanner) bannerState).banner4,
                    StruggleHelperBannerActionLog.ShowAction.SHOW_BANNER_BY_CONDITION,
                    "StruggleBanner");
        } else if (bannerState instanceof BannerState.DismissBannerByCondition) {
            // The dismissal is logged first, while the banner is still in place, and only then
            // removed.
            controller.logDismissBanner(StruggleHelperBannerActionLog.DismissAction.DISMISS_BY_CONDITION);
            controller.dismissBanner();
        } else if (bannerState instanceof BannerState.IgnoreAutoShowBanner) {
            // Logs a condition dismissal but leaves the banner itself alone.
            controller.logDismissBanner(StruggleHelperBannerActionLog.DismissAction.DISMISS_BY_CONDITION);
        } else if (bannerState instanceof BannerState.ShowBannerWhenSessionStart) {
            // Shown with USER_IGNORE_LAST_BANNER instead of the by-condition show action.
            controller.showBanner(((BannerState.ShowBannerWhenSessionStart) bannerState).banner5,
                    StruggleHelperBannerActionLog.ShowAction.USER_IGNORE_LAST_BANNER,
                    "StruggleBanner");
        } else if (bannerState instanceof BannerState.ShowFeedback) {
            // Feedback banners use the tag struggle_banner_feedback, while the other show states
            // use StruggleBanner.
            controller.showBanner(((BannerState.ShowFeedback) bannerState).banner6,
                    StruggleHelperBannerActionLog.ShowAction.SHOW_BANNER_BY_CONDITION,
                    "struggle_banner_feedback");
        }
    }

    public final UserStruggleLifecycleController controller;
}
