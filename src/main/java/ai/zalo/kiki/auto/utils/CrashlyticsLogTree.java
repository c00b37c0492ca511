/*
 * Forwards Timber log calls at ERROR priority or above to Firebase Crashlytics. A non-empty
 * message becomes a formatted log line and a throwable is recorded as an exception, and any
 * failure inside Crashlytics is swallowed.
 */
package ai.zalo.kiki.auto.utils;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final
class CrashlyticsLogTree extends Timber.Tree {
    @Override
    protected final void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Only error-level messages and above are forwarded
        if (priority < Log.ERROR) {
            return;
        }
        if (message.length() > 0) {
            // For priority 6, tag "Net" and message "timeout", this gives "6/Net: timeout"; a null
            // tag prints as "null".
            String format = String.format(Locale.US, "%d/%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(priority), tag, message}, 3));
            try {
                FirebaseCrashlytics.getInstance().log(format);
            } catch (Throwable logError) {
            }
        }
        if (throwable != null) {
            try {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } catch (Throwable recordError) {
            }
        }
    }
}
