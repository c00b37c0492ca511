/*
 * The failure handler for the location-settings task. When the failure is a ce.g_2 that carries a
 * PendingIntent, it starts that intent from the activity so the result comes back to the activity.
 * Any other failure is ignored, and anything thrown while doing so is rethrown unchanged.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.app.PendingIntent;

import androidx.activity.ComponentActivity;

public final class ResolvableExceptionHandler implements we.e_2 {
    public final CarMainActivity activity;

    public ResolvableExceptionHandler(CarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(Exception exception) {
        try {
            // Failures of other types are dropped here without being reported.
            if (exception instanceof ce.g_2) {
                ce.b_2 apiException;
                apiException = (ce.g_2)exception;

                ComponentActivity activity = this.activity;
                PendingIntent pendingIntent = apiException.e.x;
                // A null PendingIntent means there is nothing to launch, so nothing happens.
                if (pendingIntent != null) {
                    ee.l_2.h(pendingIntent);
                    // 1005 is the request code the activity's result callback receives for this
                    // launch; no fill-in intent is passed and all flags are 0.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1005, null, 0, 0, 0);
                }
            }
        } catch (Throwable th) {
            // This rethrows checked exceptions from startIntentSenderForResult unwrapped, even
            // though d declares none.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as it
        // is.
        throw (T) thrown;
    }
}
