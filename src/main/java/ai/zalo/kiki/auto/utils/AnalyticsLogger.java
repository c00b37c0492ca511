/*
 * Sends analytics events through one shared Firebase Analytics instance, and each sending method
 * catches any Exception, so a logging failure never reaches the caller. When the static userId is
 * non-empty it is set as the SDK user id before an event, and the bundle-based variants also copy
 * it into "common_user_id". Callers pass an event name alone, a ready Bundle, or a Function2
 * action that fills a fresh bundle. startTrace and stopTrace share one pending name and start
 * time, so only one trace runs at a time. getUserId2 reads the account id from an
 * IDProviderService resolved through Koin.
 */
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.Map;
import java.util.Set;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import android.os.SystemClock;
import org.koin.core.Koin;
import org.koin.mp.KoinPlatform;

public final class AnalyticsLogger implements KoinComponent {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();
    /**
     * Obtained once when the class loads; every sending method, including logEventMap, uses this
     * instance.
     */
    public static final FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    /**
     * An empty string means no user: the sending methods then skip setUserId rather than clearing
     * it, though logEventWithUserId and logEventWithAction still put the empty string under
     * "common_user_id".
     */
    public static String userId = "";
    public static String zaloId = "";

    public static final
    String getSystemProperty(AnalyticsLogger logger, String key) {
        Object result;
        try {
            result = SystemProperties.get(key);
        } catch (Throwable throwable) {
            // A failed lookup gives null, so the cast below only ever sees a String or null.
            result = null;
        }
        return (String) result;
    }

    public static
    void logEvent(String eventName) {
        try {
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                // Attach the current user id to the measurement SDK
                analytics.setUserId(userId);
            }
            // A new empty bundle is sent, so this event carries no parameters, not even
            // "common_user_id".
            analytics.logEvent(eventName, new Bundle());
        } catch (Exception ignored) {
        }
    }

    public static
    void logEventWithUserId(Bundle args, String eventName) {
        try {
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                analytics.setUserId(userId);
            }
            // The caller's bundle is changed in place, and any value it already had under
            // "common_user_id" is overwritten.
            args.putString("common_user_id", userId);
            analytics.logEvent(eventName, args);
        } catch (Exception ignored) {
        }
    }

    public static
    void logEventWithAction(String eventName, Function2 action) {
        try {
            boolean hasUserId = userId.length() > 0;
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (hasUserId) {
                analytics.setUserId(userId);
            }
            Bundle bundle = new Bundle();
            bundle.putString("common_user_id", userId);
            // The same bundle is passed as receiver and argument, so the action writes straight
            // into what gets sent; if the action throws, the event is dropped.
            action.invoke(bundle, bundle);
            analytics.logEvent(eventName, bundle);
        } catch (Exception ignored) {
        }
    }

    public static
    void logLoginFailDuplicate(CarMainActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bundle bundle = new Bundle();
        Context appContext = App.Companion.getInstance();
        // On the first call ANDROID_ID is stored under "uuid_key" in the "first_time" preferences;
        // later calls reuse the stored value, so the logged uuid stays fixed across calls.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("first_time", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        if (!sharedPreferences.contains("uuid_key")) {
            sharedPreferences.edit().putString("uuid_key", androidId).apply();
        }
        String uuid = sharedPreferences.getString("uuid_key", "default_uuid");
        // If getString yields null, "default_uuid" is used instead, so the uuid passed on below is
        // never null.
        if (uuid == null) {
            uuid = "default_uuid";
        }
        // The same uuid is published as OfflineCommands.lastCommand and as the network
        // interceptor's device id before the event is logged.
        OfflineCommands.lastCommand = uuid;
        KikiNetworkRequestInterceptor.Companion.setDeviceId(uuid);
        bundle.putString("uuid", uuid);
        // getUserId2 returns an empty string when the service cannot be resolved or its getUserId
        // throws.
        bundle.putString("zid", INSTANCE.getUserId2());
        bundle.putInt("app_version", 24060402);
        logEventWithUserId(bundle, "login_kiki_fail_duplicate");
    }

    /**
     * Every call builds a new lazy, so the service is resolved again each time; any exception
     * during resolution or from getUserId gives "".
     */
    public final String getUserId2() {
        // Resolves the IDProviderService from the Koin scope on first access
        final class IdProviderLookup extends Lambda implements Function0 {
            IdProviderLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                KoinComponent component = AnalyticsLogger.this;
                // Uses the component's own scope when it implements KoinScopeComponent. Otherwise
                // it uses the root scope reached through getKoin().
                return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
            }
        }
        Lazy lazyService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new IdProviderLookup());
        String str = "";
        try {
            return ((IDProviderService) lazyService.getValue()).getUserId();
        } catch (Exception ignored) {
            return str;
        }
    }

    public static
    void logOpenYtoResult(String result) {
        final class OpenYtoResultLogAction extends Lambda implements Function2 {
            OpenYtoResultLogAction() {
                super(2);
            }

            @Override
            public final Object invoke(Object receiver, Object it) {
                Bundle firebaseLog = (Bundle) receiver;
                Bundle bundle = (Bundle) it;
                Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
                Intrinsics.checkNotNullParameter(bundle, "it");
                firebaseLog.putString("open_yto_final_result", result);
                return Unit.INSTANCE;
            }
        }
        // The local class captures result and writes it under "open_yto_final_result";
        // logEventWithAction also adds "common_user_id".
        logEventWithAction("open_yto_final_result_event", new OpenYtoResultLogAction());
    }

    public static
    void logEventMap(String tag, Map contents) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(contents, "contents");
        try {
            FirebaseAnalytics analytics = firebaseAnalytics;
            Bundle bundle = new Bundle();
            // Each key and value is cast to String. A non-String entry throws a
            // ClassCastException, which is caught below, so the whole event is dropped; unlike the
            // other senders, no user id is set or added.
            for (Map.Entry entry : (Set<Map.Entry>) contents.entrySet()) {
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
            analytics.logEvent(tag, bundle);
        } catch (Exception ignored) {
        }
    }

    // The Kotlin forms the callers use: logEvent(name, action), logEvent(bundle, name), logAction
    // and logBundle hand on to the methods above.
    public static void logEvent(String eventName, Function2 action) {
        logEventWithAction(eventName, action);
    }

    public static void logEvent(Bundle args, String eventName) {
        logEventWithUserId(args, eventName);
    }

    public static void logAction(String eventName) {
        logEvent(eventName);
    }

    public static void logAction(String eventName, Function2 action) {
        logEventWithAction(eventName, action);
    }

    public static void logBundle(Bundle args, String eventName) {
        logEventWithUserId(args, eventName);
    }

    /** The trace that startTrace began (the YouTube opening): its name and start, until stopTrace reports it. */
    private static String traceName;
    private static long traceStart;

    /**
     * Calling this while a trace is running replaces it, and the earlier trace is never reported.
     */
    public static void startTrace(String name) {
        traceName = name;
        traceStart = SystemClock.elapsedRealtime();
    }

    /** Reports the running trace as an event named after it, with how it ended and its duration in ms. */
    public static void stopTrace(String outcome) {
        // Without a running trace, or on a second call, nothing is logged.
        if (traceName == null) return;
        Bundle args = new Bundle();
        args.putString("outcome", outcome);
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the result; for
        // example, a start at 10000 and a stop at 12500 give duration_ms 2500.
        args.putLong("duration_ms", SystemClock.elapsedRealtime() - traceStart);
        logEventWithUserId(args, traceName);
        // Clearing the name makes each startTrace report at most once.
        traceName = null;
    }

    @Override
    public final Koin getKoin() {
        // Returns the global Koin instance. Because this class is not a KoinScopeComponent,
        // getUserId2 resolves from this instance's root scope.
        return KoinPlatform.INSTANCE.getKoin();
    }
}
