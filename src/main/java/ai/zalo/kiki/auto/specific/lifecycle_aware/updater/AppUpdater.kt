/*
 * Runs in-app update checks for the car activity and prompts the user when the presenter reports a
 * newer version. Construction makes this object the presenter's view and a device-info listener,
 * so every device-info change launches CheckUpdateJob in the activity's lifecycle scope. The
 * presenter then calls back with a newest-version result, an update notice, an error or a download
 * start. All outcomes except the notice end in finishUpdateCheck, which replays the activity's
 * pending query if an update check was requested. The flags versionCheckFailed and
 * updateDialogShown are never cleared here, and they gate shouldNotifyUpdate.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware.updater

import a.PrefKeyBuilder
import a.PreferenceStore
import a2.UpdateAppPresenter
import ai.zalo.kiki.auto.specific.lifecycle_aware.DeviceInfoSynchronizer
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.updater.presenter.auto_update.UpdateAppContract
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.app.AlertDialog
import android.text.Html
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import g.DeviceInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import o.CheckUpdateJob
import o.UpdateCancelListener
import o.UpdateDismissListener
import o.UpdateNegativeListener
import o.UpdatePositiveListener
import y1.ApkInfo
import y1.UpdateResponse

class AppUpdater(
    val activity: CarMainActivity,
    val updateAppPresenter: UpdateAppPresenter,
    val voiceNotifierService: MelveNixService,
) : UpdateAppContract.View, DeviceInfoSynchronizer.DeviceInfoListener, DefaultLifecycleObserver {

    /**
     * Read and cleared only by finishUpdateCheck; while it is true, finishing a check resumes the
     * pending query.
     */
    var updateRequested = AtomicBoolean(false)
    /**
     * Also set through onNewestVersion, so after any check that is not an update notice,
     * shouldNotifyUpdate returns false.
     */
    var versionCheckFailed = false
    var updateDialog: AlertDialog? = null
    var updateDialogShown = false

    init {
        // The view is attached before listener registration, so presenter callbacks from the first
        // device-info event reach this object.
        updateAppPresenter.view = this
        activity.deviceInfoSynchronizer.listeners.add(this)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        // Despite its name, this holds the device id, which is passed to CheckUpdateJob.
        val canCheckUpdate = deviceInfo.deviceId
        // Because lifecycleScope is used, the job is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch(block = CheckUpdateJob(this, canCheckUpdate, null))
    }

    fun shouldNotifyUpdate(): Boolean {
        // All four must hold. For example, after onNewestVersion, versionCheckFailed is true and
        // the result is false regardless of the date check.
        return (!activity.getAppState().isBusy && !versionCheckFailed && PreferenceStore.readDateCheck(activity,
            "notify_update_app").first && !updateDialogShown);
    }

    override fun onNewestVersion() {
        // Stores today's date under "datecheckkey_" plus "notify_update_app" in the datechecksp
        // file; apply() writes asynchronously.
        activity.getSharedPreferences("datechecksp", 0).edit()
            .putString(PrefKeyBuilder.concat("datecheckkey_", "notify_update_app"), PreferenceStore.currentDate).apply()
        onGetVersionError()
    }

    override suspend fun onNotifyNewVersion(downloadUrl: String, info: UpdateResponse, showVoice: Boolean) {
        val content = info.content
        val force_update = info.forceUpdate

        // A busy app gets no dialog and no finishUpdateCheck, so a pending query stays unprocessed
        // by this path.
        if (activity.getAppState().isBusy) {
            return
        }

        // Forced updates skip the date check; optional ones need checkDate's first element to be
        // true.
        if (!(force_update || PreferenceStore.checkDate(
                activity,
                "notify_update_app"
            ).first)
        ) {
            return
        }
        // Set before the content null check, so a notice without content still blocks later
        // prompts and stops voice output.
        updateDialogShown = true
        activity.downloadProgressController?.hide()
        voiceNotifierService.stop()
        // The negative button reads "quit" for forced updates and "later" otherwise; its listener
        // and the cancel listener both receive the force flag.
        val default_title = if (force_update) R.string.quit else R.string.later
        if (content != null) {
            updateDialog = AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(content.message))
                .setTitle(content.title)
                .setCancelable(true)
                .setPositiveButton(R.string.update_now_btn, UpdatePositiveListener(this, downloadUrl))
                .setNegativeButton(default_title, UpdateNegativeListener(this, force_update))
                .setOnCancelListener(UpdateCancelListener(this, force_update))
                .setOnDismissListener(
                    UpdateDismissListener(this)
                ).show()

            // Despite its name, this is the ARGB color int applied to the negative button's text.
            val buttonText: Int = activity.getResources().getColor(R.color.negative_button)
            updateDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(buttonText)

            // With showVoice, the bundled notify_update sound plays with the activity's audio
            // config; otherwise the server-provided voiceText is spoken.
            if (showVoice)
                voiceNotifierService.playResource(
                    R.raw.notify_update,
                    "notify_update",
                    activity.getAudioConfig()
                )
            else voiceNotifierService.speak(content.voiceText)
        }
    }

    override fun onGetVersionError() {
        versionCheckFailed = true
        finishUpdateCheck(activity.pendingQuery)
    }

    /**
     * The download arguments are ignored here; starting a download only ends the check.
     */
    override fun downloadNewVersion(apk: ApkInfo, apkFolderPath: String, newVersionFileName: String) {
        finishUpdateCheck(activity.pendingQuery)
    }

    fun finishUpdateCheck(query: String) {
        // Marks the prompt as done even when no dialog appeared, so shouldNotifyUpdate stays false
        // afterward.
        updateDialogShown = true
        if (updateRequested.get()) {
            // 0 is View.VISIBLE; the main container is shown again before the pending query runs.
            activity.getBinding().mainContainer.visibility = 0;
            activity.processQuery(query);
        }
        // Cleared after use so a later finish does not replay the same query.
        updateRequested.set(false)
    }
}
