/*
 * Turns off the flag that asks for the user consent screen to be shown.
 */
package app.onboarding4

internal fun OnboardingPresenter.consentFlag() {
    userConsent.setIsNeedToShowUserConsent(false)
}
