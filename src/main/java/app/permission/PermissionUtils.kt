/*
 * Helpers for runtime permissions, usage-stats access and opening notification-listener settings.
 * requestPermission sorts an ungranted permission into one of three callbacks. A private
 * SharedPreferences file keyed by the permission name remembers whether that permission has been
 * asked about before. markPermissionDenied writes that flag, so it changes later requestPermission
 * results. On API levels below M, requestPermission and hasPermissions report every permission as
 * granted.
 */
package app.permission

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.log.AppLog

object PermissionUtils {

    interface PermissionCallback {
        fun onRationaleNeeded()
        fun onPermissionGranted()
        fun onPermissionDenied()
        fun onPermissionRequested()
    }

    /**
     * Returns true only when onPermissionGranted was called. Each other path fires exactly one
     * callback and returns false.
     */
    fun requestPermission(context: Context, permission: String, callback: PermissionCallback): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {
                callback.onRationaleNeeded()
            } else if (context.getSharedPreferences("PermissionUtils", Context.MODE_PRIVATE).getBoolean(permission, true)) {
                markPermissionDenied(context, permission)
                callback.onPermissionRequested()
            } else {
                callback.onPermissionDenied()
            }
            return false
        } else {
            callback.onPermissionGranted()
            return true
        }
    }

    /**
     * Asks AppOpsManager whether this app's uid may read usage stats.
     */
    fun hasUsageStatsAccess(context: Context): Boolean {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?

            val mode = appOpsManager!!.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName
            )
            mode == AppOpsManager.MODE_ALLOWED
        } catch (t: Throwable) {
            // Any failure counts as no access, including a missing package entry or a null
            // AppOpsManager hitting the !! operator.
            false
        }
    }

    /**
     * Only sets the "already asked" flag that requestPermission reads. It does not touch the
     * system permission state.
     */
    fun markPermissionDenied(context: Context, permission: String) {
        context.getSharedPreferences("PermissionUtils", Context.MODE_PRIVATE).edit().putBoolean(permission, false).apply()
    }

    /**
     * Stops at the first ungranted permission. With no permissions passed, it returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    fun openNotificationListenerSettings(fragment: FragmentActivity): Boolean {
        return try {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            // The result comes back to the activity's onActivityResult under this request code.
            fragment.startActivityForResult(intent, 1081)
            true
        } catch (e: Throwable) {
            // A failed launch, for example when no activity handles the action, is logged and
            // reported as false.
            AppLog.forest.errorThrowable(e)
            false
        }
    }
}
