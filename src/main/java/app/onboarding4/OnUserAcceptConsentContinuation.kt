/*
 * Handles the user accepting consent in onboarding: submit the agreement, clear the consent flag,
 * wait for the popup to close, then finish or move on.
 */
package app.onboarding4

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.utils.dismissLoading
import ai.zalo.kiki.auto.utils.showLoading
import ai.zalo.kiki.car.R
import app.onboarding2.ResumeWithUnitAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import androidx.preference.PreferenceManager
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment

suspend fun OnboardingPresenter.onUserAcceptConsent() {
    val fragment = this@onUserAcceptConsent.fragment
    // The loading indicator covers only the blocking network submit.
    fragment.showLoading(0L)
    val isSuccess = withContext(Dispatchers.IO) {
        networkConsent()
    }
    fragment.dismissLoading()
    // On a failed or offline submit, onboarding stays on this step, the pending update check is
    // cleared and a local voice prompt is played.
    if (!isSuccess) {
        updateCheckPending = false
        notifyLocalVoice(R.raw.internet_issue)
        return
    }

    // The flag is cleared only after the server accepted the consent.
    withContext(Dispatchers.IO) {
        consentFlag()
    }

    // Suspends until the fragment invokes the callback
    suspendCancellableCoroutine(block = { continuation ->
        OnboardingFragment.dismissUserConsentPopUp(fragment, ResumeWithUnitAction(continuation))
    })

    // Marks onboarding as shown only once the popup has closed.
    PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("onboarding_show", true).apply()

    // Online mode advances the fragment; offline mode ends onboarding with a local voice prompt
    // instead.
    if (isOnlineMode) {
        fragment.goToNextStep()
        fragment.refreshState()
    } else {
        updateCheckPending = false
        notifyLocalVoice(R.raw.offline_onboarding_done)
    }
}
