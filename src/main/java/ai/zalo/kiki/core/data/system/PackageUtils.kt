/*
 * Reads facts about installed packages through PackageManager, such as launchability, a digest of
 * the signing certificate, the system flag and version data. Every helper catches its own failures
 * and returns a neutral value (false, an empty string or null) instead of throwing. Callers must
 * therefore read those values as "unknown or not installed".
 */
package ai.zalo.kiki.core.data.system

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.security.MessageDigest

fun Context?.checkAppInstalled(packageName: String): Boolean {
    return try {
        val packageManager = this?.packageManager
        // Only packages with a launcher activity count. An installed package without one, or a
        // null receiver, gives false.
        packageManager?.getLaunchIntentForPackage(packageName) != null
    } catch (e: Exception) {
        false
    }
}

fun Context.getApplicationSignature(packageName: String): String {
    return try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        // A null signatures array throws here and is caught below, which produces an empty string.
        val signatures: Array<Signature> = packageInfo.signatures!!

        // Takes the first signature whose Base64 SHA digest is non-blank after trimming.
        signatures.firstNotNullOfOrNull { signature ->
            val messageDigest: MessageDigest = MessageDigest.getInstance("SHA")
            messageDigest.update(signature.toByteArray())
            // Base64.DEFAULT appends a line break; the trim of characters at or below space
            // removes it.
            Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT)
                .trim { it <= ' ' }
                .takeIf { it.trim { char -> char <= ' ' }.isNotEmpty() }
        }
    } catch (t: Throwable) {
        null
    }.orEmpty()
}

fun Context.isSystemApp(packageName: String): Boolean {
    return try {
        val packageManager: PackageManager = packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)

        // Any exception, such as an unknown package name, gives false instead of propagating.
        applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
    } catch (t: Throwable) {
        false
    }
}

fun Context.versionCode(packageName: String): Long? {
    return try {
        val packageManager: PackageManager = packageManager
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)

        // longVersionCode exists from API 28 and also carries the major version in its high 32
        // bits; older devices only offer the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    } catch (e: Exception) {
        null
    }
}

@Suppress("DEPRECATION")
fun Context.versionName(packageName: String): String? {
    return try {
        val packageManager: PackageManager = packageManager
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)

        // versionName may itself be null, so null means either a missing package or no name set.
        packageInfo.versionName
    } catch (e: Exception) {
        null
    }
}
