package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;

import app.effect.OfflineCommands;

import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.t2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

/**
 * Singleton logger. The logEvent* methods and logEventMap swallow every exception, so a failure in
 * analytics never reaches their callers.
 */
public final class AnalyticsLogger implements co.a_2 {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();
    public static final FirebaseAnalytics firebaseAnalytics = pg.a_2.a();
    /**
     * An empty value means no user id is pushed to the measurement SDK. Events that carry
     * common_user_id then record "".
     */
    public static String userId = "";

    public static final
    String getSystemProperty(AnalyticsLogger logger, String key) {
        Object result;
        try {
            result = SystemProperties.get(key);
        } catch (Throwable throwable) {
            result = fg.f_2.f(throwable);
        }
        // A result of type nj.j_2.a_2 is turned into null, so the cast below only ever sees a
        // String or null.
        if (result instanceof nj.j_2.a_2) {
            result = null;
        }
        return (String) result;
    }

    public static
    void logEvent(String eventName) {
        try {
            // The id is pushed only when it is non-empty. With an empty userId, this call leaves
            // the SDK's current id as it is.
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                // Attach the current user id to the measurement SDK
                t2 measurement = analytics.a;
                measurement.c(new n1_2(measurement, userId));
            }
            analytics.b(new Bundle(), eventName);
        } catch (Exception ignored) {
        }
    }

    public static
    void logEventWithUserId(Bundle args, String eventName) {
        try {
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                t2 measurement = analytics.a;
                measurement.c(new n1_2(measurement, userId));
            }
            // Always written, even when empty, and it replaces any common_user_id the caller put
            // in args.
            args.putString("common_user_id", userId);
            analytics.b(args, eventName);
        } catch (Exception ignored) {
        }
    }

    public static
    void logEventWithAction(String eventName, kotlin.jvm.functions.Function2 action) {
        try {
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                t2 measurement = analytics.a;
                measurement.c(new n1_2(measurement, userId));
            }
            Bundle bundle = new Bundle();
            bundle.putString("common_user_id", userId);
            // The receiver and the argument are the same bundle. The action runs after
            // common_user_id is set, so it can overwrite that key.
            action.invoke(bundle, bundle);
            analytics.b(bundle, eventName);
        } catch (Exception ignored) {
        }
    }

    /**
     * Not wrapped in try. Errors from preferences or Settings propagate; only the final event call
     * is guarded.
     */
    public static
    void logLoginFailDuplicate(CarMainActivity context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        App app = App.instance;
        Context appContext = App.InstanceHolder.getInstance();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("first_time", 0);
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        // The first call stores the Android ID. Later calls reuse the stored value even if
        // android_id changes.
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit().putString("uuid_key", androidId).apply();
        }
        String uuid = sharedPreferences.getString("uuid_key", "default_uuid");
        if (uuid == null) {
            uuid = "default_uuid";
        }
        // The same uuid becomes the network device id and is also stored in
        // OfflineCommands.lastCommand.
        OfflineCommands.lastCommand = uuid;
        KikiNetworkRequestInterceptor.Companion.setDeviceId(uuid);
        bundle.putString("uuid", uuid);
        bundle.putString("zid", INSTANCE.getUserId2());
        bundle.putInt("app_version", 24060402);
        logEventWithUserId(bundle, "login_kiki_fail_duplicate");
    }

    /**
     * Returns "" when the lookup or getUserId throws. A new lazy holder is built on every call, so
     * the lookup repeats each time.
     */
    public final String getUserId2() {
        // Resolves the IDProviderService from the Koin scope on first access
        final class IdProviderLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            IdProviderLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                co.a_2 component = AnalyticsLogger.this;
                // Uses the component's own scope when it implements co.b_2. Otherwise it uses the
                // scope reached through getKoin().
                return (component instanceof co.b_2 ? ((co.b_2) component).a() : component.getKoin().a.d)
                        .a(null, bk.c0_2.a(IDProviderService.class), null);
            }
        }
        nj.f_2 lazyService = d5.c_2.k(1, new IdProviderLookup());
        String str = "";
        try {
            return ((IDProviderService) lazyService.getValue()).getUserId();
        } catch (Exception ignored) {
            return str;
        }
    }

    public static
    void logOpenYtoResult(String result) {
        final class OpenYtoResultLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            OpenYtoResultLogAction() {
                super(2);
            }

            @Override
            public final Object invoke(Object receiver, Object it) {
                Bundle firebaseLog = (Bundle) receiver;
                Bundle bundle = (Bundle) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "it");
                firebaseLog.putString("open_yto_final_result", result);
                return kotlin.Unit.INSTANCE;
            }
        }
        logEventWithAction("open_yto_final_result_event", new OpenYtoResultLogAction());
    }

    /**
     * Every key and value must be a String. Any other type throws inside the try, and the whole
     * event is dropped. No user id is attached here.
     */
    public static
    void logEventMap(String tag, Map contents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contents, "contents");
        try {
            FirebaseAnalytics analytics = firebaseAnalytics;
            Bundle bundle = new Bundle();
            for (Map.Entry entry : (Set<Map.Entry>) contents.entrySet()) {
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
            analytics.b(bundle, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final bo.c_2 getKoin() {
        return co.a_2.a_3.a();
    }
}
