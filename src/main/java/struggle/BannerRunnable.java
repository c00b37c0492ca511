/*
 * Fills the activity's shared banner view from one StruggleDialog. It sets the icon, tag,
 * visibility, title and description, then wires up to three buttons. The positive button gets the
 * positive action, the negative button the negative action, and the neutral button the dismiss
 * action. Each button has its own action object, which captures the controller, the action, the
 * dialog and the tag, and its own click listener class. All changes go to the single banner view,
 * so whatever is set here replaces what an earlier banner left behind, except on the positive
 * button, which is never reset.
 */
package struggle;

import ai.zalo.kiki.auto.specific.user_statitics.UserStruggleLifecycleController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.auto.utils.customview.AppBanner;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.post_request.model.StruggleAction;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import android.view.View;
import android.widget.TextView;

import app.binding.MainScreenBinding;
import app.ui3.PrimaryClickListener;
import app.ui3.SecondaryClickListener;
import app.ui3.TertiaryClickListener;
import app.condition.BannerActions;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class BannerRunnable implements Runnable {
    public final StruggleDialog banner;
    public final UserStruggleLifecycleController controller;
    public final String tag;

    @Override
    public final void run() {
        StruggleDialog banner = this.banner;
        // The captured dialog, controller and tag must all be non-null. Each check throws before
        // the view is touched.
        Intrinsics.checkNotNullParameter(banner, "$banner");
        UserStruggleLifecycleController userStruggleLifecycleController = this.controller;
        Intrinsics.checkNotNullParameter(userStruggleLifecycleController, "this$0");
        String bannerTag = this.tag;
        Intrinsics.checkNotNullParameter(bannerTag, "$tag");
        StruggleDialog.IconType iconType = banner.getIconType();
        StruggleDialog.IconType shareType = StruggleDialog.IconType.SHARE;
        CarMainActivity carMainActivity = userStruggleLifecycleController.activity;
        // Only SHARE gets the feedback icon. Any other icon type, including a null one, gets the
        // warning icon.
        if (iconType == shareType) {
            carMainActivity.getBinding().banner.setIcon(R.drawable.ic_feedback_channel);
        } else {
            carMainActivity.getBinding().banner.setIcon(R.drawable.ic_warning_circle);
        }
        // Each run overwrites the view's tag with this banner's tag.
        carMainActivity.getBinding().banner.setTag(bannerTag);
        AppBanner appBanner = carMainActivity.getBinding().banner;
        Intrinsics.checkNotNullExpressionValue(appBanner, "carMainActivity.binding.appBanner");
        Lazy frameScheduler = UiUtils.frameSchedulerLazy;
        // The banner is shown even when the dialog has no actions at all.
        appBanner.setVisibility(View.VISIBLE);
        String bannerTitle = banner.getBannerTitle();
        carMainActivity.getBinding().banner.setTitle(bannerTitle);
        String bannerMessage = banner.getBannerMessage();
        carMainActivity.getBinding().banner.setDescription(bannerMessage);
        // The three actions are handled independently; negative and dismiss buttons are hidden
        // and cleared first, so an absent one keeps nothing from an earlier banner.
        AppBanner sharedBanner = carMainActivity.getBinding().banner;
        if (sharedBanner.negativeButton != null) {
            sharedBanner.negativeButton.setVisibility(View.GONE);
            sharedBanner.negativeButton.setOnClickListener(null);
        }
        if (sharedBanner.neutralButton != null) {
            sharedBanner.neutralButton.setVisibility(View.GONE);
            sharedBanner.neutralButton.setOnClickListener(null);
        }
        // The actions are read again for each button. A null actions object leaves negative and
        // neutral hidden, and leaves the positive button as it was, with its earlier text and
        // listener.
        BannerActions positiveActions = banner.getBannerActions();
        if (positiveActions != null) {
            StruggleAction positiveAction = positiveActions.positive;
            if (positiveAction != null) {
                MainScreenBinding positiveBinding = carMainActivity.getBinding();
                // Because the action object captures this dialog and tag, a click acts on the
                // banner shown here.
                StrugglePositiveBannerAction strugglePositiveBannerAction = new StrugglePositiveBannerAction(userStruggleLifecycleController, positiveAction, banner, bannerTag);
                AppBanner positiveBanner = positiveBinding.banner;
                String title = positiveAction.getTitle();
                // A null positive title throws here, before the button text or listener changes.
                Intrinsics.checkNotNullParameter(title, "title");
                TextView positiveText = positiveBanner.positiveButton;
                if (positiveText != null) {
                    positiveText.setText(title);
                }
                View positiveView = positiveBanner.positiveButton;
                if (positiveView != null) {
                    // Positive clicks go through PrimaryClickListener, while negative uses
                    // TertiaryClickListener and dismiss uses SecondaryClickListener.
                    positiveView.setOnClickListener(new PrimaryClickListener(strugglePositiveBannerAction));
                }
            }
        }
        BannerActions negativeActions = banner.getBannerActions();
        if (negativeActions != null) {
            StruggleAction negativeAction = negativeActions.negative;
            if (negativeAction != null) {
                MainScreenBinding negativeBinding = carMainActivity.getBinding();
                StruggleNegativeBannerAction struggleNegativeBannerAction = new StruggleNegativeBannerAction(userStruggleLifecycleController, negativeAction, banner, bannerTag);
                AppBanner negativeBanner = negativeBinding.banner;
                TextView negativeText = negativeBanner.negativeButton;
                if (negativeText != null) {
                    negativeText.setText(negativeAction.getTitle());
                }
                View negativeView = negativeBanner.negativeButton;
                if (negativeView != null) {
                    // Shown only when a negative action exists, undoing the hiding done earlier in
                    // this method.
                    negativeView.setVisibility(View.VISIBLE);
                    negativeView.setOnClickListener(new TertiaryClickListener(struggleNegativeBannerAction));
                }
            }
        }
        BannerActions dismissActions = banner.getBannerActions();
        if (dismissActions != null) {
            // The dismiss action is bound to the neutral button, not to a button of its own.
            StruggleAction dismissAction = dismissActions.dismiss;
            if (dismissAction != null) {
                MainScreenBinding dismissBinding = carMainActivity.getBinding();
                StruggleBannerDismissAction struggleBannerDismissAction = new StruggleBannerDismissAction(userStruggleLifecycleController, dismissAction, banner, bannerTag);
                AppBanner dismissBanner = dismissBinding.banner;
                View dismissView = dismissBanner.neutralButton;
                if (dismissView != null) {
                    // The dismiss and negative buttons are made visible when present; positive
                    // keeps whatever visibility it had.
                    dismissView.setVisibility(View.VISIBLE);
                }
                TextView dismissText = dismissBanner.neutralButton;
                if (dismissText != null) {
                    dismissText.setText(dismissAction.getTitle());
                }
                View dismissClickView = dismissBanner.neutralButton;
                if (dismissClickView != null) {
                    dismissClickView.setOnClickListener(new SecondaryClickListener(struggleBannerDismissAction));
                }
            }
        }
    }

    /**
     * Captures the dialog, the controller and the tag that run applies to the view.
     */
    public BannerRunnable(StruggleDialog struggleDialog, UserStruggleLifecycleController userStruggleLifecycleController, String tag) {
        this.banner = struggleDialog;
        this.controller = userStruggleLifecycleController;
        this.tag = tag;
    }

}
