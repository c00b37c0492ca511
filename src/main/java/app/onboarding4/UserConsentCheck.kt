package app.onboarding4


/**
 * Returns whether the presenter's user consent reports that the user agreed.
 */
suspend fun OnboardingPresenter.UserConsentCheck(): Boolean {
    val userConsent = this.userConsent
    return userConsent.isUserConsentAgreed()
}
