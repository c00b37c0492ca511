package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CallExecutor;
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.request.CarDeviceAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

/**
 * Static helpers for building and starting intents. The launch methods catch exceptions from
 * starting and return false instead.
 */
public final class AppLauncher {
    public static Intent lastIntent;
    /**
     * Captures the text after "open.spotify.com/track/" up to the first '/', '&', '?' or the end.
     * For example, ".../track/abc?si=1" captures "abc".
     */
    public static final Pattern SPOTIFY_TRACK_PATTERN = Pattern.compile((Pattern.quote("open.spotify.com/track/") + "(.+?)(?:[\\/&\\?]|$)"), Pattern.CASE_INSENSITIVE);

    /**
     * An empty deepLink leaves the intent without data. An empty packageName leaves it open to any
     * matching app.
     */
    public static Intent createViewIntent(String packageName, String deepLink) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intent intent = new Intent("android.intent.action.VIEW");
        if (!TextUtils.isEmpty(deepLink)) {
            intent.setData(Uri.parse(deepLink));
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // NEW_TASK allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static CallExecutor getCallExecutor(Context context, CarDeviceAdapter fenbeNixLibWrapper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fenbeNixLibWrapper, "fenbeNixLibWrapper");
        // When calls go through the car native lib, the adapter itself is the executor. Otherwise
        // a new phone executor is built on each call.
        return FenbeNixLib.INSTANCE.isCallInMeta() ? fenbeNixLibWrapper : new PhoneCallExecutor(context);
    }

    /**
     * Launches an app by package name and optional URI.
     *
     * @param context  The context to start the activity from
     * @param pkgName  The package name of the app to launch
     * @param uri      The URI to pass to the app (can be empty)
     * @return true if the app was launched successfully, false otherwise
     */
    public static boolean launchAppWithUri(Context context, String pkgName, String uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            Intent intent;
            // An empty package, a missing package manager, no launch intent or a lookup exception
            // all end with false.
            if (!TextUtils.isEmpty(pkgName)) {
                PackageManager ps = context.getPackageManager();
                if (ps != null) {
                    try {
                        intent = ps.getLaunchIntentForPackage(pkgName);
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } catch (Exception e) {
                        intent = null;
                    }
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent != null) {
                // A non-empty uri replaces the launch intent's data. An empty one keeps the plain
                // launcher start.
                if (!TextUtils.isEmpty(uri)) {
                    intent.setData(Uri.parse(uri));
                }
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e2) {
        }
        return false;
    }

    /**
     * Launches the first app from a list of package names that is installed.
     *
     * @param context      The context to start the activity from
     * @param packageNames Package names to try in order
     * @return true if an app was launched successfully, false otherwise
     */
    public static boolean launchFirstInstalled(Context context, String[] packageNames) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Packages are tried in order. Entries that are empty, not launchable or throwing are
        // skipped, and the first successful start returns true.
        if (packageNames.length == 0) {
            return false;
        }
        for (String pkg : packageNames) {
            boolean launched;
            if (!TextUtils.isEmpty(pkg)) {
                PackageManager ps = context.getPackageManager();
                if (ps != null) {
                    try {
                        Intent it = ps.getLaunchIntentForPackage(pkg);
                        if (it != null) {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                            launched = true;
                        } else {
                            launched = false;
                        }
                    } catch (Exception e) {
                        launched = false;
                    }
                } else {
                    launched = false;
                }
            } else {
                launched = false;
            }
            if (launched) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts an activity safely with appropriate flags.
     *
     * @param context The context to start the activity from
     * @param intent  The intent to start
     * @return true if the activity was started, false if starting it threw
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The flags are OR-ed into the caller's intent, so the passed object is changed even
            // if starting fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts an activity with new task flags.
     *
     * @param context The context to start the activity from
     * @param intent  The intent to start
     * @return true if the activity was started, false if starting it threw
     */
    public static boolean startActivityWithFlags(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            // As above, flags are added to the given intent before starting. A throw prints the
            // stack trace and returns false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
