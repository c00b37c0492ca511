/*
 * Decides whether to show a what's-new screen after a version change. It keeps the last seen
 * version code and a shown flag in a key-value store. handleVersionChange runs first in both
 * public flows. When the stored version differs, it records the new version and resets the flag.
 * getQuaneLio then passes the fetched version info on once and marks it shown, while
 * shouldShowQuaneLio only reads the flag.
 */
package app.quanelio

import ai.zalo.kiki.core.app.updater.service.VersionInfoService
import com.quadeno.zalo.assistant.core.data.db.SPRep
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.log.AppLog
import app.update4.AppVersionInfo
import app.voice.api.KeyValueStore

class QuaneLioInteractor(
    val context: Context,
    val versionInfoService: VersionInfoService,
    keyValueDB: SPRep,
) {
    val keyValueDB: KeyValueStore = keyValueDB

    fun handleVersionChange(versionCode: Int, isUpgrade: Boolean){
        // The default "0" means no version was recorded yet; a non-numeric stored string would
        // throw NumberFormatException.
        val dbVersion = keyValueDB.getStrOfKey("CURRENT_VERSION", "0").toInt()
        AppLog.forest.setTag("QuaneLio")
        AppLog.forest.info("dbVersion=$dbVersion, versionCode=${versionCode}")
        if (dbVersion != versionCode) {
            keyValueDB.saveStrValue("CURRENT_VERSION", versionCode.toString())

            // Check if there is any change that we need to notify user about
            val needToShowWhatNew = isUpgrade && (dbVersion == 0 && isFreshInstall()).not() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                context
            ))
            AppLog.forest.setTag("QuaneLio")
            AppLog.forest.info("needToShowWhatNew=$needToShowWhatNew, isFreshInstall=${isFreshInstall()}")
            // The flag stores the inverse of needToShowWhatNew. For example, a fresh install with
            // stored version 0 gives needToShowWhatNew false, so the flag becomes true and nothing
            // is shown.
            keyValueDB.saveBoolValue("SHOWED_WHAT_NEWS", !needToShowWhatNew)
        }
    }

    suspend fun getQuaneLio(versionCode: Int): KResult<AppVersionInfo> {
        var result = versionInfoService.getAppVersionInfo(versionCode)
        val isSuccess = result is KSuccessResult
        // Whether the fetch succeeded stands in as isUpgrade, so a failed fetch always leaves the
        // flag true on a version change.
        handleVersionChange(versionCode, isUpgrade = isSuccess)
        if (isSuccess) {
            if (keyValueDB.getBoolOfKey("SHOWED_WHAT_NEWS", false)) {
                // Swapping in an error keeps the screen to a single showing per version change.
                result = KErrorResult(Throwable("What's new has been showed"))
            } else {
                keyValueDB.saveBoolValue("SHOWED_WHAT_NEWS", true)
                keyValueDB.saveStrValue("CURRENT_VERSION", versionCode.toString())
            }
        }
        return result
    }

    fun isFreshInstall(): Boolean {
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Equal install and update times mean the app was never updated; any failure is
            // treated as a fresh install.
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: Throwable) {
            true
        }
    }

    /**
     * Unlike getQuaneLio, this only reads the flag and never marks it shown.
     */
    suspend fun shouldShowQuaneLio(versionCode: Int): Boolean {
        val result = versionInfoService.getAppVersionInfo(versionCode)
        handleVersionChange(versionCode, result is KSuccessResult)
        if (result is KErrorResult) {
            return false
        }

        return keyValueDB.getBoolOfKey("SHOWED_WHAT_NEWS", false).not()
    }
}
