/*
 * Pairs two intents and, once both have arrived, opens them side by side through FenbeNixLib.
 * Callers hand an intent and a Holders value to openWhenPermitted, which picks one of the two
 * slots in the shared pendingIntents array. Slot 0 always becomes the first window and slot 1 the
 * second, whatever their arrival order. checkDailyFlag separately keeps one stored date string per
 * key, to tell a caller whether a new day has started since the last check.
 */
package app.request;

import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.compound.media.Holders;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.koin.core.Koin;

import kotlin.Pair;

import kotlin.collections.ArraysKt;

import providers.DataProvider;

public class SplitScreenLauncher implements DataProvider {
    /**
     * Shared by every caller and guarded by synchronizing on the array itself; slot 0 holds the
     * HolderB intent and slot 1 the HolderA intent.
     */
    public static final Intent[] pendingIntents = new Intent[2];

    public static final SplitScreenLauncher primaryInstance = new SplitScreenLauncher();

    public static final SplitScreenLauncher secondaryInstance = new SplitScreenLauncher();
    public static Koin splitScreenCallback;

    /**
     * Day text in the default locale, such as 05-Mar-2024 in English; the date checks below
     * compare these strings as text.
     */
    public static String todayDateString() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static boolean openWhenPermitted(Context context, Intent intent, Holders holders) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // HolderB takes slot 0 and HolderA slot 1. Any other value, null included, queues nothing
        // and returns false.
        if (Intrinsics.areEqual(holders, Holders.HolderB.INSTANCE)) {
            queueSplitScreenIntent(context, 0, intent);
            return true;
        } else if (!Intrinsics.areEqual(holders, Holders.HolderA.INSTANCE)) {
            return false;
        } else {
            queueSplitScreenIntent(context, 1, intent);
            return true;
        }
    }

    /**
     * The first check for a key stores today and returns true with today. Later checks return true
     * with the old stored date when it differs from today, and store today. On the same day they
     * return false with the stored date. The comparison is by text, so a change of default locale
     * also counts as a new day.
     */
    public static Pair<Boolean, String> checkDailyFlag(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datechecksp", 0);
        String key = "datecheckkey_".concat(str);
        if (sharedPreferences.contains(key)) {
            String string = sharedPreferences.getString(key, "unknown");
            if (string == null) {
                string = "unknown";
            }
            if (!Intrinsics.areEqual(string, todayDateString())) {
                sharedPreferences.edit().putString(key, todayDateString()).apply();
                return new Pair<>(Boolean.TRUE, string);
            }
            return new Pair<>(Boolean.FALSE, string);
        }
        sharedPreferences.edit().putString(key, todayDateString()).apply();
        return new Pair<>(Boolean.TRUE, todayDateString());
    }

    // Stores the intent in its slot and opens both once the pair is complete.
    public static void queueSplitScreenIntent(Context context, int i, Intent intent) {
        Pair pair = null;
        synchronized (pendingIntents) {
            Intent[] intentArr = pendingIntents;
            // A second intent for the same slot before its partner arrives overwrites the first
            // one.
            intentArr[i] = intent;
            // With only two slots, firstOrNull and lastOrNull return slot 0 and slot 1, and either
            // may be null. For example, HolderA arriving first fills only slot 1 and waits. A
            // later HolderB fills slot 0, which completes the pair.
            Intent firstIntent = ArraysKt.firstOrNull(intentArr);
            Intent secondIntent = ArraysKt.lastOrNull(intentArr);
            if (!(firstIntent == null || secondIntent == null)) {
                // Both slots are cleared inside the lock so the next pair starts empty, and no one
                // intent can be used in two launches.
                Arrays.fill(intentArr, (Object) null);
                pair = new Pair(firstIntent, secondIntent);
            }
        }
        // The launch happens outside the lock, so a slow native call does not hold up other
        // callers that are queuing intents.
        if (pair != null) {
            FenbeNixLib.INSTANCE.openInSplitScreenMode(context, (Intent) pair.getFirst(), (Intent) pair.getSecond());
        }
    }

    @Override // DataProvider
    public Object provideData() {
        // The value this supplied came from library code merged into this class; nothing here
        // reads it.
        return null;
    }
}
