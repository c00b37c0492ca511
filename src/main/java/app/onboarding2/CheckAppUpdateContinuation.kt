/*
 * Points the fragment's update presenter at its auto-update view, tags the source as onboarding,
 * then runs a version check.
 */
package app.onboarding2

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment

suspend fun OnboardingFragment.startCheckAppUpdate() {
    val updatePresenter = updatePresenter
    updatePresenter.view = autoUpdateView
    updatePresenter.setUpdateSource("onboarding_check")

    // Check version
    updatePresenter.checkVersion(24060402)
}
