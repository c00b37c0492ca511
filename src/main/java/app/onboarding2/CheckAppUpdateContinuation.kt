package app.onboarding2

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment

suspend fun OnboardingFragment.startCheckAppUpdate() {
    val updatePresenter = getUpdatePresenter()
    updatePresenter.attachView(autoUpdateView)
    updatePresenter.checkSource = "onboarding_check"

    // Check version
    updatePresenter.checkVersion(24060402)
}
