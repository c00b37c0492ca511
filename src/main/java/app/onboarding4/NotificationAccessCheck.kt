/*
 * Asks the app service whether notification permission is still required.
 */
package app.onboarding4


suspend fun OnboardingPresenter.NotificationAccessCheck(): Boolean {
    return appService.value.isNotificationPermissionRequired()
}
