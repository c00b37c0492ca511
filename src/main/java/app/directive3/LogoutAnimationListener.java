/*
 * Ends the logout animation of a CarMainActivity's settings panel. Either outcome sets the panel
 * to GONE, but only a completed animation signs the account out. It removes the stored id, display
 * name, avatar, access token and guest refresh token from AccountPrefs, then drops the SDK
 * session. A cancelled animation leaves the user signed in.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ai.zalo.kiki.auto.prefs.AccountPrefs;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

public final class LogoutAnimationListener extends AnimatorListenerAdapter {
    public final CarMainActivity activity;

    public LogoutAnimationListener(final CarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        activity.getBinding().fragmentSetting.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        activity.getBinding().fragmentSetting.setVisibility(View.GONE);

        AccountPrefs editor = AccountPrefs.getInstance(
            activity.getApplicationContext()
        );
        editor.remove("APP_ZALO_SDK_ZALO_ID");
        editor.remove("APP_ZALO_SDK_ZALO_DISPLAY_NAME");
        editor.remove("APP_ZALO_SDK_ZALO_AVATAR");
        editor.remove("APP_NEW_API_ACCESSTOKEN");
        editor.remove("APP_GUEST_REFRESH_TOKEN");

        ZaloSDK.Instance.unauthenticate();
    }
}
