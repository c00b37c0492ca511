/*
 * Reads app and device identifiers from the platform, each on its own call. Only the package info
 * is cached, loaded once on first use. Lookups that throw or find nothing give null instead of
 * failing.
 */
package ai.zalo.kiki.core.data.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Facts about this app and device; each getter gives null when the system cannot tell. */
class DeviceInfo(private val context: Context) {

    /**
     * Loaded once and kept; if the lookup throws, it stays null and both version getters give
     * null.
     */
    private val packageInfo by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    fun getVersionName(): String? = packageInfo?.versionName

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int? = packageInfo?.let {
        // Uses longVersionCode on P and later; toInt keeps its low 32 bits, which hold
        // versionCode, and drops versionCodeMajor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toInt() else it.versionCode
    }

    fun getPackageName(): String = context.packageName

    fun getAppName(): String? = try {
        context.applicationInfo.loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
        null
    }

    /**
     * ANDROID_ID from secure settings; this call is not wrapped in a try, and it gives null when
     * the setting is absent.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @Suppress("DEPRECATION")
    fun getInstallSource(): String? = try {
        // Uses getInstallSourceInfo on R and later and getInstallerPackageName before that; gives
        // null when no installer is recorded or the lookup throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (e: Exception) {
        null
    }

    /** The Google Services Framework id (hex), read from the gservices provider when present. */
    fun getGsfId(): String? = try {
        // Asks the gservices provider for android_id. When the provider is missing, query gives
        // null and so does the whole call; use closes the cursor.
        context.contentResolver.query(
            Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null
        )?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                // Column 1 holds the value as decimal text, so 255 becomes ff; text that does not
                // parse as a Long gives null.
                cursor.getString(1)?.toLongOrNull()?.let { java.lang.Long.toHexString(it) }
            } else {
                null
            }
        }
    } catch (e: Exception) {
        null
    }
}
