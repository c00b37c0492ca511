/*
 * One-shot global layout listener for an AppBanner: after the next layout pass it reports to the
 * banner's visibility listener whether the banner is VISIBLE, then unregisters itself.
 */
package app.ui3;

import ai.zalo.kiki.auto.utils.customview.AppBanner;

import kotlin.jvm.functions.Function1;

import android.view.ViewTreeObserver;
import android.view.View;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppBanner banner;

    @Override
    public final void onGlobalLayout() {
        AppBanner appBanner = this.banner;
        Function1 visibilityListener = appBanner.visibilityListener;
        if (visibilityListener != null) {
            visibilityListener.invoke(Boolean.valueOf(appBanner.getVisibility() == View.VISIBLE));
        }
        // Removal happens even when no listener is set, so each registration reports at most once;
        // INVISIBLE and GONE both report false.
        appBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public BannerLayoutListener(AppBanner appBanner) {
        this.banner = appBanner;
    }
}
