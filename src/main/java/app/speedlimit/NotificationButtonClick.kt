/*
 * Applies a popup button's action: an update action with a payload stores that payload, then
 * success turns the floating button toggle on, refreshes items and logs the enable, while a failed
 * update resets items.
 */
package app.speedlimit

import app.floatingbutton2.FloatingButtonMode
import app.settings.SettingButton
import app.settings2.SettingItem

/**
 * Handle click on a button of the Notification Pop Up
 */
class NotificationButtonClick(
    val buttonData: SettingButton?,
    val viewModel: SpeedLimitSettingViewModel
) {
    suspend fun run() {
        var success = true

        // Null button data, a missing payload or any other action leaves success true, so the
        // enabled path still runs.
        when (buttonData?.action) {
            "update-android-dvd-user-setting" -> {
                buttonData.payload?.let {
                    viewModel.events.emit(SettingItem.Delay.ZeroDelay.INSTANCE)
                    success = viewModel.settingUseCase.updateSetting(it)
                }
            }
        }

        if (success) {
            viewModel.getEventSender().sendEvent(FloatingButtonMode.Toggle(true))
            viewModel.refreshItems()
            viewModel.logSettingAction("speed_limit_enabled")
        } else {
            viewModel.resetItems()
        }
    }
}
