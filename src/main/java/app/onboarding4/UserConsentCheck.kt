package app.onboarding4

import ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter

/**
 * Reads consent from getUserConsent() on every call; nothing is cached here.
 */
suspend fun OnboardingPresenter.UserConsentCheck(): Boolean {
    val userConsent = getUserConsent()
    return userConsent.isUserConsentAgreed()
}
