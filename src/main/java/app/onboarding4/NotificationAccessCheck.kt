package app.onboarding4

import ai.zalo.kiki.auto.ui.view_presenter.OnboardingPresenter

/**
 * Returns true when notification permission is still required, not when access is granted.
 */
suspend fun OnboardingPresenter.NotificationAccessCheck(): Boolean {
    return appService.value.isNotificationPermissionRequired()
}
