/*
 * Reports whether a package with the given name is installed, by asking the application context's
 * PackageManager for its package info.
 */
package app.launcher2;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledPackageChecker {
    public static final InstalledPackageChecker INSTANCE = new InstalledPackageChecker();

    public static boolean isPackageInstalled(Context applicationContext, String packageName) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            return packageManager.getPackageInfo(packageName, 1) != null;
        } catch (Exception e) {
            // Any exception, including the one PackageManager throws for an unknown name, is
            // reported as not installed.
            return false;
        }
    }
}
