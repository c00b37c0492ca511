package update

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.update.UpdatePresenter
import app.update.VersionInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main screen's update check. The auto-update info already fetched (CheckUpdateMonitor) decides
 * at once whether an update dialog is shown; download, install and cancel go to the update presenter
 * it wraps, which loads the apk for the given check reason.
 */
class AppUpdateManager(
    private val versionCodeUseCase: VersionCodeUseCase,
    private val updatePresenter: UpdatePresenter,
) : UpdatePresenter by updatePresenter {

    private var listener: VersionInfoListener? = null

    fun setListener(listener: VersionInfoListener?) {
        this.listener = listener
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
        // The presenter loads the apk to download while the dialog is up, so "update now" can resume it.
        CoroutineScope(Dispatchers.Main).launch {
            updatePresenter.checkVersion(VERSION_CODE)
        }
        listener.showUpdateDialog(info)
        return true
    }

    companion object {
        const val VERSION_CODE = 24060402
    }
}
