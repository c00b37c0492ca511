package app.settings2;

import ai.zalo.kiki.auto.utils.AnalyticsLogger;
import ai.zalo.kiki.auto.utils.LogoutSuccessLogAction;
import app.prefs.Prefs;
import app.prefs.PrefsEditor;
import app.session.SessionManager;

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
        if (activity != null) {
            HeaderNavigator headerNavigator = mainSettingFragment.navigator;
            if (headerNavigator != null) {
                headerNavigator.popToRoot();
            }
            PrefsEditor prefsEditor = Prefs.of(activity);
            prefsEditor.remove("APP_ZALO_SDK_ZALO_ID");
            prefsEditor.remove("APP_ZALO_SDK_ZALO_DISPLAY_NAME");
            prefsEditor.remove("APP_ZALO_SDK_ZALO_AVATAR");
            prefsEditor.remove("APP_NEW_API_ACCESSTOKEN");
            prefsEditor.remove("APP_GUEST_REFRESH_TOKEN");
            SessionManager.INSTANCE.clear();
            AnalyticsLogger.INSTANCE.getClass();
            AnalyticsLogger.logEventWithAction("logout_auto", new LogoutSuccessLogAction());
            File file = new File(activity.getFilesDir(), "avatar.png");
            if (file.exists()) {
                file.delete();
            }
            activity.finish();
        }
    }
}
