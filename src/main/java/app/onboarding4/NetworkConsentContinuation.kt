/*
 * Submits the user's consent agreement, reporting false without a network call when no network is
 * available.
 */
package app.onboarding4

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.core.data.network.NetworkTools

internal suspend fun OnboardingPresenter.networkConsent(): Boolean {
    return if (!NetworkTools.isNetworkAvailable(App.getInstance()))
        // Returns from the function directly, so the submit is skipped.
        return false
    else userConsent.submitUserConsentAgreed()
}
