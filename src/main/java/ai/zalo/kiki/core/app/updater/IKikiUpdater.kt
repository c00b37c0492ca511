/*
 * Declares the updater hooks: announcing an available version with its APK and version details to
 * an update view, saying whether onboarding is skipped, and confirming a download for an
 * application id and APK path.
 */
package ai.zalo.kiki.core.app.updater

import ai.zalo.kiki.core.app.updater.presenter.auto_update.UpdateAppContract
import android.app.Activity
import android.content.Context
import ai.zalo.kiki.core.app.updater.data.UpdateResponse
import app.update4.ApkInfo

interface IKikiUpdater {
    suspend fun notifyNewVersionAvailable(
        context: Context,
        apkInfo: ApkInfo,
        versionInfo: UpdateResponse,
        localNotify: Boolean,
        view: UpdateAppContract.View
    )

    fun doesSkipPerformOnboard(): Boolean

    fun confirmDownloadAction(
        activity: Activity,
        applicationId: String,
        apkPath: String
    )
}
