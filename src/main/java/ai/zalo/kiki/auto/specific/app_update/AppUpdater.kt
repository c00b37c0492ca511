/*
 * Links an UpdatePresenter to CarMainActivity's screen: as a VersionInfoListener it turns
 * presenter callbacks into the update prompt, the progress dialog and the download-failure dialog.
 * Accepting the prompt calls presenter.resume, after which showProgress keeps the progress dialog
 * in loadingDialog and updateProgress writes into it. onDownloadError and setBackgroundMode are
 * the two callbacks that clear it. The mic is disabled while a prompt or progress dialog is up and
 * turned back on when the prompt is dismissed or setBackgroundMode(false) runs. As a lifecycle
 * observer it only detaches the presenter's view on pause, and onVersionLoaded unregisters it.
 */
package ai.zalo.kiki.auto.specific.app_update

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.text.Html
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver
import app.dialog.UpdateProgressDialog
import app.ui.settings.LoggedDialog
import app.update.UpdatePresenter
import app.update.VersionInfoListener
import app.update4.AppUpdateInfo
import update.AppUpdateManager
import kotlinx.coroutines.launch

class AppUpdater(
    private val mActivity: CarMainActivity,
    private val voiceNotifierService: MelveNixService,
    private val autoUpdatePresenter: UpdatePresenter
) : DefaultLifecycleObserver, VersionInfoListener {
    var loadingDialog: UpdateProgressDialog? = null

    // The names CarMainActivity reads them by.
    val activity: CarMainActivity get() = mActivity
    /**
     * The cast throws ClassCastException when the presenter is not an AppUpdateManager.
     */
    val updateManager: AppUpdateManager get() = autoUpdatePresenter as AppUpdateManager

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}

    // The view is dropped once the screen is no longer in front, as the other update views do.
    override fun onPause(owner: LifecycleOwner) {
        this.autoUpdatePresenter.detachView()
    }
    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Does nothing when no progress dialog is showing, since loadingDialog is null then.
     */
    override fun updateProgress(progress: Int) {
        // runCatching drops the update if the dialog's binding is missing.
        this.loadingDialog?.runCatching { binding.progressBar.progress = progress }
    }

    override fun onVersionLoaded(info: AppUpdateInfo) {
        // Once version info is in, the view is detached and the observer removed, so later pauses
        // no longer reach onPause.
        this.autoUpdatePresenter.detachView()
        this.mActivity.lifecycle.removeObserver(this)
    }

    override fun onInstallDone() {}

    override fun onDownloadError() {
        // The progress dialog is closed first so it is not left under the failure dialog.
        this.loadingDialog?.dismiss()
        this.loadingDialog = null
        val downloadFailDialog = LoggedDialog(this.mActivity.getNewActionLogV2(), 1)
        downloadFailDialog.setTitle(mActivity.getString(R.string.update_fail))
        downloadFailDialog.message = mActivity.getString(R.string.check_network)
        downloadFailDialog.buttonStyle = 1
        // Retry blocks clicks on the content and restarts the download through resume; Later
        // unblocks them and wakes the assistant with the reason download_apk_fail.
        downloadFailDialog.setPositiveButton(mActivity.getString(R.string.retry)) {
            mActivity.binding.contentContainer.setClickable(false)
            autoUpdatePresenter.resume()
            downloadFailDialog.dismiss()
        }
        downloadFailDialog.setNegativeButton(mActivity.getString(R.string.later)) {
            mActivity.binding.contentContainer.setClickable(true)
            mActivity.activateAssistant("download_apk_fail")
        }
        // Not cancelable, so the user has to pick Retry or Later.
        downloadFailDialog.setCancelable(false)
        downloadFailDialog.showDialog(this.mActivity.supportFragmentManager)
    }

    override suspend fun refreshState() { }

    override fun showUpdateDialog(info: AppUpdateInfo) {
        // Nothing is shown when the update info carries no dialogSetting.
        val setting = info.dialogSetting ?: return
        mActivity.assistantPresenter.cancel()
        mActivity.setMicClickable(false)
        val updateDialog = LoggedDialog(mActivity.getNewActionLogV2(), 2)
        updateDialog.message = Html.fromHtml(setting.content)
        updateDialog.setTitle(setting.title)
        val requiredUpdate = info.required
        // Example: required true makes the dialog non-cancelable and removes the Later button,
        // leaving only update now; required false allows cancel and adds Later.
        updateDialog.setCancelable(!requiredUpdate)
        updateDialog.setPositiveButton(mActivity.getString(R.string.update_now)) {
            this.voiceNotifierService.stop()
            mActivity.stateView.onAssistantIdle()
            this.autoUpdatePresenter.resume()
        }
        if (requiredUpdate) {
            updateDialog.setNegativeButton(null, null)
        } else {
            updateDialog.setNegativeButton(mActivity.getString(R.string.later)) {
                autoUpdatePresenter.deactivate()
                voiceNotifierService.stop()
                mActivity.stateView.onAssistantIdle()
                mActivity.activateAssistant("not_allow_update")
            }
        }
        // Runs on every way the dialog closes and gives the mic back.
        updateDialog.dismissListener = {
            mActivity.setMicClickable(true)
        }
        // Cancel is handled like Later but leaves the presenter active, unlike the Later button,
        // which calls deactivate.
        updateDialog.cancelListener = {
            voiceNotifierService.stop()
            mActivity.stateView.onAssistantIdle()
            mActivity.activateAssistant("not_allow_update")
        }
        updateDialog.show(mActivity.supportFragmentManager, "update_dialog")

        // playVoice is a suspend call, so it runs in the activity's lifecycle scope and is
        // cancelled if the activity is destroyed.
        this.mActivity.lifecycleScope.launch {
            voiceNotifierService.playVoice(setting.notificationSpeech)
        }
    }

    override fun onDownloadStarted() {}

    override fun setBackgroundMode(isBackground: Boolean) {
        // In background mode the activity is finished and the progress dialog is left as it is.
        if (isBackground) {
            mActivity.finish()
            return
        }
        mActivity.setMicClickable(true)
        mActivity.binding.contentContainer.setClickable(true)
        this.loadingDialog?.dismiss()
        this.loadingDialog = null
    }

    override fun showProgress(background: Boolean) {
        mActivity.assistantPresenter.cancel()
        mActivity.setMicClickable(false)
        val dialog = UpdateProgressDialog()
        dialog.title = mActivity.getString(R.string.loading_update_version_title)
        dialog.subtitle = mActivity.getString(R.string.loading_update_version_warning)
        dialog.setCancelable(false)
        // A background download shows the compact form of the progress dialog.
        dialog.compact = background
        dialog.showDialog(mActivity.supportFragmentManager)
        dialog.autoDismiss = false
        // The dialog's action button cancels the download in the presenter.
        dialog.onAction = {
            autoUpdatePresenter.cancelDownload()
        }
        this.loadingDialog = dialog
    }
}
