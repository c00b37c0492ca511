/*
 * Reruns the onboarding flow for the given view model, with no other work.
 */
package app.onboarding4

import app.onboarding3.OnboardingViewModel

suspend fun OnboardingPresenter.OnResumeConsent(viewModel: OnboardingViewModel) {
    runOnboarding(viewModel)
}
