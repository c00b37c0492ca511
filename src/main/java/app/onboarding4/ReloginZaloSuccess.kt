/*
 * Sets the onboarding_show preference, then checks user consent on the default dispatcher. With
 * consent, the fragment is told the relogin succeeded and refreshes; without it, consent is
 * flagged to be shown.
 */
package app.onboarding4

import ai.zalo.kiki.auto.App
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingPresenter.ReloginZaloSuccess() {
    PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putBoolean("onboarding_show", true).apply()
    val isUserConsentValue =
        withContext(Dispatchers.Default) {
            UserConsentCheck()
        }
    if (isUserConsentValue) {
        fragment.onReloginSuccess()
        fragment.refresh()
    } else {
        // The consent flag is set before loading is cleared and the content is shown.
        withContext(Dispatchers.Default) {
            val userConsent = this@ReloginZaloSuccess.userConsent
            userConsent.setIsNeedToShowUserConsent(true)
        }
        fragment.setLoading(false)
        fragment.showContent()
    }
}
