/*
 * Keeps per-install values in the "first_time" shared preferences. getInstallDay records the day
 * of its first call and returns it on every later call. initDeviceUuid records the Android ID
 * once, then hands the stored value to OfflineCommands and the network request interceptor.
 */
package app.request;

import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.effect.OfflineCommands;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.measurement.qa_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import providers.DataProvider;
import providers.IntentLauncher;

public final class FirstLaunchTracker implements DataProvider {

    public static final FirstLaunchTracker INSTANCE = new FirstLaunchTracker();

    public static final String getInstallDay(Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        SharedPreferences sharedPreferences = context.getSharedPreferences("first_time", 0);
        // The date is written only when the key is absent, so the first call fixes the install
        // day. The dd-MMM-yyyy text uses the locale current at that moment. apply saves in the
        // background, but the getString just below already sees the new value.
        if (!sharedPreferences.contains("installed_day_key")) {
            sharedPreferences.edit().putString("installed_day_key", new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime())).apply();
        }
        // The fallback string applies only if the key has no value.
        String string = sharedPreferences.getString("installed_day_key", "10-Jun-2021");
        return string == null ? "10-Jun-2021" : string;
    }

    public static final String initDeviceUuid(Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        SharedPreferences sharedPreferences = context.getSharedPreferences("first_time", 0);
        // The Android ID is read on every call, but it is stored only the first time. A later
        // change of the ID is therefore not reflected here.
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit().putString("uuid_key", string).apply();
        }
        // If the stored value is missing, a fixed default text is used instead. This includes the
        // case where the ID was null and putString(null) removed the key rather than storing it.
        String string2 = sharedPreferences.getString("uuid_key", "default_uuid");
        if (string2 == null) {
            string2 = "default_uuid";
        }
        // Both consumers get the same value on every call, so calling this early lets later
        // network requests carry the device id.
        OfflineCommands.deviceId = string2;
        KikiNetworkRequestInterceptor.Companion.setDeviceId(string2);
        return string2;
    }

    @Override // DataProvider
    public Object provideData() {
        List items = IntentLauncher.items;
        return qa_2.v.e.a().a();
    }
}
