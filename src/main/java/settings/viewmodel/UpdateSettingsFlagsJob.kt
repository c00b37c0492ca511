/*
 * Handles a toggle change by matching its setting key and emitting events through the view model's
 * shared flows. Three keys emit a named toggle set to false on boolResultEvents, followed by a
 * navigation destination. Two keys save the toggle's state through settingUseCase and emit the
 * updated cell on groupsEvents. The zing_mp3_ui key places the config call between a short-delay
 * and a no-delay event. If that call fails, it flips the toggle back and passes it to
 * restoreSettingError in a new coroutine. Unmatched keys do nothing, and a change is logged only
 * when shouldLog is set.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.type.KSuccessResult
import androidx.lifecycle.viewModelScope
import app.onboarding2.NavDestination
import app.prompt.IndexedItem
import app.settings2.SettingItem.DataItem
import app.settings2.SettingItem.Delay.NoDelay
import app.settings2.SettingItem.Delay.ShortDelay
import app.settings2.SettingItem.NamedToggle
import app.settings2.SettingItem2.ToggleItem
import kotlinx.coroutines.launch

class UpdateSettingsFlagsJob(
    val settingItem: ToggleItem,
    val viewModel: FragmentSettingsViewModel,
    val row: Int,
    val column: Int,
) {
    suspend operator fun invoke() {
        // Only branches that complete a change set this. The speed_warning branch and a failed
        // zing_mp3_ui update leave it false, so they are not logged.
        var shouldLog = false
        when (settingItem.settingKey) {
            "floating_button" -> {
                // The named toggle is emitted before the destination, so consumers of
                // boolResultEvents receive them in that order.
                viewModel.boolResultEvents.emit(
                    NamedToggle(
                        getStringRes(R.string.gotech_guide_title_utilities), false
                    )
                )
                viewModel.boolResultEvents.emit(DataItem(NavDestination.FloatingButtonSetting.INSTANCE))
                shouldLog = true
            }

            "speed_warning" -> {
                viewModel.boolResultEvents.emit(
                    NamedToggle(
                        getStringRes(R.string.gotech_guide_title_utilities), false
                    )
                )
                viewModel.boolResultEvents.emit(DataItem(NavDestination.SpeedLimitSetting.INSTANCE))
            }

            "video_warning" -> {
                viewModel.settingUseCase.setEnableWarningVideo(settingItem.isEnabled)
                val indexedItem = IndexedItem(row, column, settingItem)
                viewModel.groupsEvents.emit(KSuccessResult(indexedItem))
                shouldLog = true
            }

            "wc_msg" -> {
                viewModel.settingUseCase.setEnableWelcomeMsg(settingItem.isEnabled)
                val indexedItem = IndexedItem(row, column, settingItem)
                viewModel.groupsEvents.emit(KSuccessResult(indexedItem))
                shouldLog = true
            }

            "support_plus_dual_skill" -> {
                viewModel.boolResultEvents.emit(
                    NamedToggle(
                        getStringRes(R.string.other_setting), false
                    )
                )
                viewModel.boolResultEvents.emit(DataItem(NavDestination.CompoundCommandSetting.INSTANCE))
                shouldLog = true
            }

            "zing_mp3_ui" -> {
                // The delay events bracket the config call: ShortDelay is emitted before it and
                // NoDelay after it, whether or not the call succeeds.
                viewModel.boolResultEvents.emit(ShortDelay())
                val isSucc =
                    viewModel.zmp3Config.setEnableZingMP3UI(settingItem.isEnabled)
                viewModel.boolResultEvents.emit(NoDelay.INSTANCE)
                val indexedItem = IndexedItem(row, column, settingItem)
                if (isSucc) {
                    viewModel.groupsEvents.emit(KSuccessResult(indexedItem))
                    shouldLog = true
                } else {
                    // Rejected by the service: flip the toggle back
                    settingItem.isEnabled = !settingItem.isEnabled
                    indexedItem.item = settingItem
                    // The restore is launched in viewModelScope rather than awaited, so this job
                    // returns without waiting for it.
                    viewModel.viewModelScope.launch {
                        viewModel.restoreSettingError(indexedItem)
                    }
                }
            }
        }

        if (shouldLog) {
            viewModel.logSettingChange(viewModel.toPreferenceKey(settingItem.settingKey))
        }
    }
}
