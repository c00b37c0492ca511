package app.onboarding4

import ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter
import app.onboarding3.OnboardingViewModel

suspend fun OnboardingPresenter.OnResumeConsent(viewModel: OnboardingViewModel) {
    // Recomputes only the onboarding step and does not re-read consent here.
    updateOnboardingStep(viewModel)
}
