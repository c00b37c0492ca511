/*
 * Serves as the update check's view for OnboardingFragment. Outcomes that need no user action call
 * continueOnboarding, which passes the fragment's onboarding state to its presenter's
 * checkUpdateDone. downloadApk asks first, and its Update now button starts the fragment's
 * updatePresenter download. After that, showProgress, updateProgress and the error and install
 * callbacks drive one reused progress dialog.
 */
package ai.zalo.kiki.auto.ui.fragment

import ai.zalo.kiki.car.R
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dialog.UpdateProgressDialog
import app.update.ApkDownloadUseCase
import app.ui.settings.ConfirmDialog
import app.update4.AppUpdateInfo
import kotlinx.coroutines.launch

/**
 * The onboarding's view of the non-login update check: with a new version it shows the update
 * dialog (and the download progress); with none, or once the user declines, onboarding goes on
 * (the presenter's checkUpdateDone).
 */
class AutoUpdateView(private val fragment: OnboardingFragment) : ApkDownloadUseCase, DefaultLifecycleObserver {
    private var progressDialog: UpdateProgressDialog? = null

    private fun continueOnboarding() {
        fragment.presenter.checkUpdateDone(fragment.onboardingStateVM)
    }

    override suspend fun loadVersionInfo() {
        continueOnboarding()
    }

    override suspend fun refreshState() {
        progressDialog?.dismiss()
        continueOnboarding()
    }

    override suspend fun downloadApk(appUpdateInfo: AppUpdateInfo) {
        // With no dialog settings, or with a background download, there is nothing to ask, so
        // onboarding moves on at once.
        val setting = appUpdateInfo.dialogSetting ?: return continueOnboarding()
        if (appUpdateInfo.backgroundDownload) return continueOnboarding()
        val dialog = ConfirmDialog()
        dialog.title = setting.title
        dialog.message = setting.content
        dialog.setCancelable(false)
        dialog.setPositiveButton(R.string.update_now) { fragment.updatePresenter.startDownload() }
        // A required update gets no Later button, and the dialog cannot be cancelled, so Update
        // now is the only choice.
        if (!appUpdateInfo.required) {
            dialog.setNegativeButton(R.string.later) { continueOnboarding() }
        }
        dialog.showDialog(fragment.childFragmentManager)
    }

    override fun showProgress(cancelable: Boolean) {
        // Created on the first call and kept for later ones. The cancelable flag is set on every
        // call, and the dialog is shown only if it is not already added.
        val dialog = progressDialog ?: UpdateProgressDialog().also {
            it.title = fragment.getString(R.string.loading_update_version_title)
            it.subtitle = fragment.getString(R.string.loading_update_version_warning)
            progressDialog = it
        }
        dialog.isCancelable = cancelable
        if (!dialog.isAdded) dialog.show(fragment.childFragmentManager, "UPDATE_PROGRESS")
    }

    override fun updateProgress(progress: Int) {
        // Progress is applied only once the dialog's view exists; values that arrive earlier are
        // dropped.
        progressDialog?.takeIf { it.view != null }?.binding?.progressBar?.progress = progress
    }

    override fun onDownloadError() {
        progressDialog?.dismiss()
        Toast.makeText(fragment.requireContext(), R.string.update_fail, Toast.LENGTH_LONG).show()
        // refreshState dismisses again and then moves onboarding on after the failure.
        fragment.lifecycleScope.launch { refreshState() }
    }

    override fun onInstallDone() {
        progressDialog?.dismiss()
    }

    override fun setBackgroundMode(enabled: Boolean) {
        if (enabled) progressDialog?.dismiss()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only drops the reference, so a later showProgress builds a new dialog.
        progressDialog = null
    }
}
