/*
 * Exception whose message is built from the running device's Build manufacturer and model each
 * time it is read.
 */
package app.device;

import android.os.Build;

public final class DeviceNotFoundException extends Exception {
    @Override // java.lang.Throwable
    public final String getMessage() {
        return "No device found for " + Build.MANUFACTURER + " - " + Build.MODEL;
    }
}
