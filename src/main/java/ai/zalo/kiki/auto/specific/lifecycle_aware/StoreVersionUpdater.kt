/*
 * Shows store update prompts for the version-check presenter, in a forced form and an optional
 * notify form. Both paths do nothing unless the lifecycle is at least STARTED. Before the dialog
 * appears, each path hides any download progress, stops voice output and cancels the assistant. It
 * then shows a non-cancelable dialog whose button and dismiss listeners receive this object, and
 * speaks the dialog's message through the activity's launchTask. The notify path also needs a true
 * result from a PreferenceStore date check.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import a.PreferenceStore
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.updater.presenter.store.VersionCheckContract
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.app.AlertDialog
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import m.ForceDismissListener
import m.ForceUpdateNegativeListener
import m.ForceUpdatePositiveListener
import m.LaterClickListener
import m.NotifyDismissListener
import m.NotifyUpdatePositiveListener

class StoreVersionUpdater(
    val activity: CarMainActivity,
    val versionCheckPresenter: VersionCheckContract.Presenter,
    val voiceNotifierService: MelveNixService,
    val lifecycle: Lifecycle,
    val assistantPresenter: AssistantContract.Presenter
) :
    VersionCheckContract.View, DefaultLifecycleObserver {
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * this object.
     */
    val handler = Handler()
    /**
     * Set to true whenever either dialog is shown and never cleared in this class.
     */
    var updateShown = false

    override fun onForceNotifyNewVersion() {
        // A call that arrives before start or after stop is dropped, not queued, so no dialog is
        // built over a non-visible activity.
        if (!this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        updateShown = true
        val downloadProgressController = this.activity.downloadProgressController
        // Silencing progress, speech and the assistant first keeps their output from overlapping
        // the dialog and its spoken message.
        downloadProgressController?.hide()
        this.voiceNotifierService.stop()
        this.assistantPresenter.cancel()
        AlertDialog.Builder(this.activity)
            .setMessage(R.string.new_version_force)
            .setTitle(R.string.update_kiki_title)
            .setCancelable(false)
            .setPositiveButton(R.string.update_btn, ForceUpdatePositiveListener(this))
            .setNegativeButton(R.string.close_btn, ForceUpdateNegativeListener(this))
            .setOnDismissListener(ForceDismissListener(this))
            .show()
        this.activity.launchTask {
            // Spoken text is the same string resource as the dialog message.
            val speechText = this.activity.getString(R.string.new_version_force)
            this.voiceNotifierService.speak(speechText)
        }
    }

    override fun onNotifyNewVersion() {
        if (!this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        val context = this.activity.applicationContext
        // Only the first element of the returned pair is used; when it is false nothing is shown
        // and updateShown keeps its value.
        if (PreferenceStore.checkDate(context, "NOTIFY_NEW_VERSION").first) {
            updateShown = true
            val downloadProgressController = this.activity.downloadProgressController
            downloadProgressController?.hide()
            this.voiceNotifierService.stop()
            this.assistantPresenter.cancel()
            AlertDialog.Builder(this.activity)
                .setMessage(R.string.new_version_notify)
                .setTitle("Cập nhật Kiki")
                .setCancelable(false)
                .setPositiveButton(R.string.update_btn, NotifyUpdatePositiveListener(this))
                .setNegativeButton(R.string.later, LaterClickListener(this))
                .setOnDismissListener(NotifyDismissListener(this))
                .show()
            this.activity.launchTask {
                val speechText = this.activity.getString(R.string.new_version_notify)
                this.voiceNotifierService.speak(speechText)
            }
        }
    }

}
