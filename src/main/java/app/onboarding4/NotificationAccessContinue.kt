/*
 * Stores the given phase as the notification access state on the default dispatcher, then reruns
 * the onboarding flow with the view model.
 */
package app.onboarding4

import app.onboarding3.OnboardingViewModel
import app.ui.model.Phase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingPresenter.NotificationAccessContinue(viewModel: OnboardingViewModel, phase: Phase) {
    withContext(Dispatchers.Default) {
        appService.value.setNotificationAccessState(instance = phase)
    }
    runOnboarding(viewModel)
}
