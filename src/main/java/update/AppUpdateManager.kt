package update

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.update.AppUpdatePresenter
import app.update.UpdatePresenter
import app.update.VersionInfoListener

/**
 * The main screen's update check. The auto-update info already fetched (CheckUpdateMonitor) decides
 * at once whether an update dialog is shown and which apk "update now" downloads; download, install
 * and cancel go to the update presenter it wraps, whose view (progress, install, failure) is the
 * listener.
 */
class AppUpdateManager(
    private val versionCodeUseCase: VersionCodeUseCase,
    private val updatePresenter: UpdatePresenter,
) : UpdatePresenter by updatePresenter {

    private var listener: VersionInfoListener? = null

    fun setListener(listener: VersionInfoListener?) {
        this.listener = listener
        (updatePresenter as? AppUpdatePresenter)?.view = listener
    }

    fun setCheckReason(reason: String) {
        updatePresenter.setUpdateSource(reason)
    }

    /**
     * Returns true when an update dialog was shown. Without a listener, update info, apk or dialog
     * setting, no dialog is shown and the listener (if any) is told the version info was loaded.
     */
    fun checkAndShowUpdate(): Boolean {
        val listener = listener ?: return false
        val result = versionCodeUseCase.getCurrentUpdateInfo(VERSION_CODE)
        if (result !is KSuccessResult) return false
        val info = result.data
        if (info.apk == null || info.dialogSetting == null) {
            listener.onVersionLoaded(info)
            return false
        }
        // The presenter gets the offered apk (and the progress setting), so "update now" resumes its download.
        (updatePresenter as? AppUpdatePresenter)?.let {
            it.versionInfo = info.apk
            it.progressInfo = info.progressDialog
        }
        listener.showUpdateDialog(info)
        return true
    }

    companion object {
        const val VERSION_CODE = 24060402
    }
}
