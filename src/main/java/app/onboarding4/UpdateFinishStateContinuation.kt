/*
 * Loads the final onboarding state in the background, then either shows the unfinished state or
 * completes onboarding.
 */
package app.onboarding4

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.PermissionStatusLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.preference.PreferenceManager

suspend fun OnboardingPresenter.updateFinishState() {
    val result = withContext(Dispatchers.IO) {
        loadUpdateFinishState()
    }
    // A false result keeps onboarding open by showing the finish state as not done.
    if (!result) {
        fragment.showFinishState(false)
    } else {
        // Completion clears the pending update check, plays the offline done prompt and records
        // onboarding as shown.
        updateCheckPending = false
        notifyLocalVoice(R.raw.offline_onboarding_done)
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("onboarding_show", true).apply()
    }
    // Permission state is logged after either outcome, but only when an action logger exists.
    actionLogger?.let {
        val permissionService by permissionServiceLazy()
        PermissionStatusLog.sendLogPermissionState(permissionService, "onboarding", it)
    }
}
