/*
 * Turns package broadcasts into availability records on a PackageMonitor. The package name is the
 * intent data with the "package:" prefix removed. Only names in the monitor's trackedPackages are
 * recorded, and the action decides whether the stored state is available, unavailable or unknown.
 */
package app.openapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PackageChangeReceiver extends BroadcastReceiver {
    public final PackageMonitor monitor;

    /**
     * monitor supplies trackedPackages and receives each record. PackageMonitor.init constructs
     * and registers this receiver.
     */
    public PackageChangeReceiver(PackageMonitor packageMonitor) {
        this.monitor = packageMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String str;
        boolean z;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Timber.d("Intent: " + intent.getAction() + "/" + intent.getDataString());
        // For data "package:a.b" the replace yields "a.b". A null data string gives null, and a
        // null or empty name is dropped without recording anything.
        String dataString = intent.getDataString();
        if (dataString != null) {
            str = StringsKt.replace(dataString, "package:", "", false);
        } else {
            str = null;
        }
        if (str != null && str.length() != 0) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            PackageMonitor packageMonitor = this.monitor;
            // Broadcasts for packages outside trackedPackages leave packageAvailability unchanged.
            if (packageMonitor.trackedPackages.contains(str)) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "android.intent.action.PACKAGE_REPLACED":
                            PackageMonitor.recordPackageState(packageMonitor, str, Boolean.TRUE);
                            return;
                        case "android.intent.action.PACKAGE_CHANGED":
                            PackageMonitor.recordPackageState(packageMonitor, str, Boolean.TRUE);
                            return;
                        // Removal is the only action recorded as unavailable. Added, changed,
                        // replaced and install all record available.
                        case "android.intent.action.PACKAGE_REMOVED":
                            PackageMonitor.recordPackageState(packageMonitor, str, Boolean.FALSE);
                            return;
                        case "android.intent.action.PACKAGE_INSTALL":
                            PackageMonitor.recordPackageState(packageMonitor, str, Boolean.TRUE);
                            return;
                        case "android.intent.action.PACKAGE_ADDED":
                            PackageMonitor.recordPackageState(packageMonitor, str, Boolean.TRUE);
                            return;
                        default:
                            break;
                    }
                }
                // A null action, or any action not listed, reaches this line and stores null,
                // which the monitor logs as unknown.
                PackageMonitor.recordPackageState(packageMonitor, str, null);
            }
        }
    }
}
