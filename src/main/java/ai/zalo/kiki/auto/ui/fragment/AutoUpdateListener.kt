/*
 * Turns update-check and download callbacks into the onboarding fragment's dialogs: a version
 * prompt, a download-progress dialog, a download-error dialog and a loading dialog shown after
 * install. Dialog buttons and callbacks act on the fragment's updateController, presenter and
 * voice service. Several callbacks end by calling presenter.checkUpdateDone with the onboarding
 * state. presenter.updateCheckPending is set while progress or background mode is active and
 * cleared when the version prompt is dismissed. As a lifecycle observer, onDestroy dismisses and
 * drops every dialog it still holds.
 */
package ai.zalo.kiki.auto.ui.fragment

import ai.zalo.kiki.car.R
import android.os.Handler
import android.os.Looper
import android.text.Html
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.update4.AppUpdateInfo
import app.ui.settings.LoggedDialog
import app.onboarding2.ClearSettingFlagRunnable
import app.dialog.UpdateProgressDialog
import app.dialog.SmoothLoadingDialog
import app.update.DownloadListener

internal class AutoUpdateListener(
    private val outer: OnboardingFragment
) : DownloadListener, DefaultLifecycleObserver {

    /**
     * Progress dialog that updateProgress writes to; null when no download dialog is showing.
     */
    private var updateDialog: UpdateProgressDialog? = null
    private var loadingDialog: SmoothLoadingDialog? = null
    /**
     * Holds either the new-version prompt or the download-error dialog, so showing one dismisses
     * the other.
     */
    private var failDialog: LoggedDialog? = null

    override suspend fun onNewVersion(info: AppUpdateInfo) {
        // Returns before any dismissal, so without an activity the old loading and message dialogs
        // stay visible.
        val activity = outer.activity ?: return
        loadingDialog?.smoothDismiss()
        failDialog?.dismiss()

        // If dialog settings or actionLog are missing, the old dialogs are already dismissed and
        // nothing new is shown.
        val dl = info.dialogSetting ?: return
        val actionLog = outer.actionLog ?: return
        val newFailDialog = LoggedDialog(actionLog, 4)

        newFailDialog.message =
            @Suppress("DEPRECATION")
            Html.fromHtml(dl.content)
        newFailDialog.setTitle(dl.title)
        // A required update cannot be closed with back or an outside tap.
        newFailDialog.setCancelable(!info.required)

        newFailDialog.setPositiveButton(activity.getString(R.string.update_now)) {
            outer.melveNixService?.stop()
            outer.updateController.reset()
        }

        // A required update offers no way to postpone it.
        if (!info.required) {
            newFailDialog.setNegativeButton(activity.getString(R.string.later)) {
                outer.updateController.compact = false
                outer.melveNixService?.stop()
                outer.presenter.checkUpdateDone(outer.onboardingStateVM)
            }
        } else {
            newFailDialog.setNegativeButton(null, null)
        }

        newFailDialog.cancelListener = {
            outer.melveNixService?.stop()
        }
        // Runs on every dismissal, including button clicks, so the pending flag clears however the
        // prompt closes.
        newFailDialog.dismissListener = {
            outer.presenter.updateCheckPending = false
        }

        newFailDialog.show(outer.childFragmentManager, "UPDATE_DIALOG_TAG")
        failDialog = newFailDialog

        val melveNixService = outer.melveNixService
        // The service is copied to a local so the null check holds; speech plays only while the
        // fragment is resumed.
        if (outer.lifecycle.currentState == Lifecycle.State.RESUMED && melveNixService != null) {
            melveNixService.playVoice(dl.notificationSpeech)
        }
    }

    override fun updateProgress(progress: Int) {
        // Any exception from reaching the binding or setting progress is caught and dropped.
        updateDialog?.runCatching {
            binding.progressBar.setProgress(progress)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop() {}

    /**
     * Dismisses and nulls all three references so no dialog outlives the fragment.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        loadingDialog?.dismiss()
        updateDialog?.dismiss()
        failDialog?.dismiss()
        loadingDialog = null
        updateDialog = null
        failDialog = null
    }

    override fun onDownloadError() {
        val activity = outer.activity ?: return

        // Clears the progress dialog and any earlier message before the error dialog replaces
        // them.
        updateDialog?.dismiss()
        failDialog?.dismiss()
        updateDialog = null
        failDialog = null

        val actionLog = outer.actionLog ?: return
        val newFailDialog = LoggedDialog(actionLog, 3)
        newFailDialog.setTitle(activity.getString(R.string.update_fail))
        newFailDialog.message = activity.getString(R.string.check_network)
        newFailDialog.buttonStyle = 1

        // Retry resets the controller; unlike the later button it does not dismiss the dialog
        // itself.
        newFailDialog.setPositiveButton(activity.getString(R.string.retry)) {
            outer.updateController.reset()
        }
        // Later dismisses the error, turns compact off and lets onboarding continue.
        newFailDialog.setNegativeButton(activity.getString(R.string.later)) {
            newFailDialog.dismiss()
            outer.updateController.compact = false
            outer.presenter.checkUpdateDone(outer.onboardingStateVM)
        }

        newFailDialog.isCancelable = true
        newFailDialog.animateOnDismiss = false
        newFailDialog.show(outer.childFragmentManager, "UPDATE_DIALOG_TAG")
        failDialog = newFailDialog
    }

    override fun setBackgroundMode(finishActivity: Boolean) {
        outer.presenter.updateCheckPending = true
        updateDialog?.dismiss()
        updateDialog = null

        if (finishActivity) {
            outer.activity?.finish()
        }

        // Posted on the main looper 500 ms later, even when the activity was just finished.
        Handler(Looper.getMainLooper()).postDelayed(ClearSettingFlagRunnable(outer), 500)
    }

    override suspend fun onCheckUpdateFail() {
        // A failed check fades out the loading dialog and lets onboarding go on.
        loadingDialog?.smoothDismiss()
        outer.presenter.checkUpdateDone(outer.onboardingStateVM)
    }

    override fun onInstallDone() {
        val context = outer.context ?: return
        // The loading dialog stays up at least 1000 ms and cannot be cancelled; the cast throws if
        // the builder returns another type.
        loadingDialog = SmoothLoadingDialog.Builder(context).apply {
            minDisplayMillis = 1000L
            message = outer.getString(
                R.string.loading_new_version
            )
            setCancelable(false)
        }.build() as SmoothLoadingDialog
        loadingDialog?.show()
    }

    override fun showProgress(compact: Boolean) {
        val activity = outer.activity ?: return

        updateDialog?.dismiss()
        // Marked pending before the progress dialog appears.
        outer.presenter.updateCheckPending = true

        val newUpdateDialog = UpdateProgressDialog()
        newUpdateDialog.title = activity.getString(
            R.string.loading_update_version_title
        )
        newUpdateDialog.subtitle = activity.getString(
            R.string.loading_update_version_warning
        )
        newUpdateDialog.setCancelable(false)
        newUpdateDialog.compact = compact
        newUpdateDialog.animateOnDismiss = false
        // The dialog's action starts a new check and reports the check as done.
        newUpdateDialog.onAction = { outer.updateController.startCheck(); outer.presenter.checkUpdateDone(outer.onboardingStateVM) }
        newUpdateDialog.show(outer.childFragmentManager, "UPDATE_DIALOG_TAG")
        updateDialog = newUpdateDialog
    }

    override suspend fun loadVersionInfo() {
        // Fades out the loading dialog, forgets it, then reports the check as done.
        loadingDialog?.smoothDismiss()
        loadingDialog = null
        outer.presenter.checkUpdateDone(outer.onboardingStateVM)
    }
}
