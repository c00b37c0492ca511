package app.updatecheck

import ai.zalo.kiki.auto.specific.app_update.AppUpdater
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import app.update.AppUpdateCallback
import app.update.AppUpdatePresenter
import com.quadeno.zalo.assistant.core.data.db.SPRep

/**
 * The app-wide update check (Koin's AppUpdateCallback): the update presenter, whose view is the main
 * screen's AppUpdater. A check that finds a newer apk keeps it for download and records its version
 * in the "check_update" store, so the pending update is known after a restart too.
 */
class UpdateChecker(
    versionCodeUseCase: VersionCodeUseCase,
    context: Context,
    private val checkStore: SPRep,
) : AppUpdatePresenter(versionCodeUseCase, context, null), AppUpdateCallback {

    override fun hasPendingUpdate(): Boolean =
        versionInfo != null || checkStore.existValueOfKey(PENDING_VERSION_KEY)

    override fun setAppUpdater(appUpdater: AppUpdater) {
        view = appUpdater
    }

    override suspend fun checkVersion(versionCode: Int) {
        val result = versionCodeUseCase.getNewVersionInfo(versionCode, updateSource)
        val apk = (result as? KSuccessResult)?.data?.apk
        versionInfo = apk?.takeIf { it.version > versionCode }
        if (apk != null && apk.version > versionCode) {
            checkStore.saveStrValue(PENDING_VERSION_KEY, apk.version.toString())
        } else {
            checkStore.deleteKey(PENDING_VERSION_KEY)
        }
    }

    companion object {
        const val PENDING_VERSION_KEY = "pending_version"
    }
}
