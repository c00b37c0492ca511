/*
 * Signs the user out from the settings screen. It returns navigation to the root, clears the
 * stored account data, ends the SDK session, logs the event, deletes the cached avatar image and
 * closes the activity.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.LogoutSuccessLogAction;
import ai.zalo.kiki.auto.prefs.AccountPrefs;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class LogoutTask implements Runnable {
    public final MainSettingFragment fragment;

    public LogoutTask(MainSettingFragment mainSettingFragment) {
        this.fragment = mainSettingFragment;
    }

    @Override
    public final void run() {
        MainSettingFragment mainSettingFragment = this.fragment;
        FragmentActivity activity = mainSettingFragment.getActivity();
        // With no attached activity, none of the steps run. Nothing is cleared and nothing is
        // logged.
        if (activity != null) {
            HeaderNavigator headerNavigator = mainSettingFragment.navigator;
            if (headerNavigator != null) {
                // This runs only when the fragment has a navigator. The rest of the logout
                // continues either way.
                headerNavigator.popToRoot();
            }
            // The Zalo id, profile, access token and guest refresh token are each cleared
            // separately.
            AccountPrefs accountPrefs = AccountPrefs.getInstance(activity);
            accountPrefs.clearZaloId();
            accountPrefs.clearZaloProfile();
            accountPrefs.clearAccessToken();
            accountPrefs.clearGuestRefreshToken();
            // The SDK session is ended after the local credentials are cleared.
            ZaloSDK.Instance.unauthenticate();
            AnalyticsLogger.INSTANCE.getClass();
            AnalyticsLogger.logEventWithAction("logout_auto", new LogoutSuccessLogAction());
            // The cached avatar lives in the app's files directory as avatar.png. It is removed
            // only if it exists, and the result of delete is not checked.
            File file = new File(activity.getFilesDir(), "avatar.png");
            if (file.exists()) {
                file.delete();
            }
            // Finishing the activity is the last step, after every cleanup call has been made.
            activity.finish();
        }
    }
}
