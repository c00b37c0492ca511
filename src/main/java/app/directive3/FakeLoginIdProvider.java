/*
 * Supplies the user id for FakeLoginZaloActivity. The first getUserId call copies the device's
 * Settings.Secure android_id into the private preferences file first_time under uuid_key. Later
 * calls return that stored value, so the id stays fixed once saved. Each result is also set as the
 * network request interceptor's device id.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.effect.OfflineCommands;

public final class FakeLoginIdProvider implements IDProviderService {
    public final FakeLoginZaloActivity activity;

    public FakeLoginIdProvider(FakeLoginZaloActivity fakeLoginZaloActivity) {
        this.activity = fakeLoginZaloActivity;
    }

    @Override
    public final String getUserId() {
        Context applicationContext = this.activity.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
            "first_time",
            0
        );
        String defaultUuid = Settings.Secure.getString(
            applicationContext.getContentResolver(),
            "android_id"
        );
        // apply writes to disk later but updates the in-memory preferences at once, so the read
        // below already sees the value. A null android_id stores nothing under the key, and the
        // fallback default_uuid is returned.
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit()
                .putString("uuid_key", defaultUuid)
                .apply();
        }
        String userId = "default_uuid";
        String string = sharedPreferences.getString("uuid_key", "default_uuid");
        if (string != null) {
            userId = string;
        }
        OfflineCommands.lastCommand = userId;
        KikiNetworkRequestInterceptor.Companion.setDeviceId(userId);
        return userId;
    }

    @Override
    public final String getSdCardId() {
        // No SD card id is supplied.
        return "";
    }
}
