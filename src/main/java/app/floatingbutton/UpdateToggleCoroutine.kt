/*
 * Turns the floating button on. A short delay is emitted while the setting is saved. If saving
 * fails, the toggle-failed path runs. If it succeeds, an action result is posted and settings are
 * reloaded.
 */
package app.floatingbutton

import app.onboarding3.ActionResult
import app.settings2.SettingItem

suspend fun FloatingButtonSettingViewModel.updateToggle() {
    delayEvents.emit(SettingItem.Delay.ShortDelay())
    val isSuccess = settingUseCase.setIsFloatingButtonEnabled(true)
    if (!isSuccess) {
        // The delay is cleared on both paths before the follow-up work runs.
        delayEvents.emit(SettingItem.Delay.NoDelay)
        onToggleFailed()
    } else {
        getEventBus().post(ActionResult.BaseActionResult.FullActionResult(1, false, 6))
        delayEvents.emit(SettingItem.Delay.NoDelay)
        reloadSettings()
    }
}
