/*
 * Applies a chosen option to a group setting, selected by settingKey2. For the four app keys, the
 * option goes to the view model's updateSetting extension, with a callback that saves the choice
 * through settingUseCase. For the voice and mic keys, the job reads selectedChild instead, saves a
 * boolean derived from its id and emits the cell on groupsEvents. The change is logged after the
 * when for every key, including unmatched ones.
 */
package settings.viewmodel

import ai.zalo.kiki.core.data.type.KSuccessResult
import app.prompt.IndexedItem
import app.settings2.SettingItem2.GroupItem

class UpdateSettingsJob(
    val settingItem: GroupItem,
    val viewModel: FragmentSettingsViewModel,
    val row: Int,
    val column: Int,
    val option: GroupItem.ChildItem,
) {
    suspend operator fun invoke() {
        when (settingItem.settingKey2) {
            "map_app" -> {
                with(viewModel) { settingItem.updateSetting(row, column, option) {
                    viewModel.settingUseCase.setDefaultMap(it)
                } }
            }
            "radio_app" -> {
                with(viewModel) { settingItem.updateSetting(row, column, option) {
                    viewModel.settingUseCase.setDefaultRadio(it)
                } }
            }
            "tv_app" -> {
                with(viewModel) { settingItem.updateSetting(row, column, option) {
                    viewModel.settingUseCase.setDefaultTV(it)
                } }
            }
            "video_app" -> {
                with(viewModel) { settingItem.updateSetting(row, column, option) {
                    viewModel.settingUseCase.setDefaultYoutube(it)
                } }
            }
            "agent_voice" -> {
                // A selectedChild with id 1 saves true to updateTTSVoice, and any other id saves
                // false. A null selectedChild skips both the save and the emit.
                val selectedChild = settingItem.selectedChild
                if (selectedChild != null) {
                    viewModel.settingUseCase.updateTTSVoice(selectedChild.id == 1)
                    viewModel.groupsEvents.emit(KSuccessResult(IndexedItem(row, column, settingItem)))
                }
            }
            "change_mic" -> {
                val selectedChild = settingItem.selectedChild
                if (selectedChild != null) {
                    // Here id 2 maps to true and any other id to false.
                    viewModel.settingUseCase.updateMicDevice(selectedChild.id == 2)
                    viewModel.groupsEvents.emit(KSuccessResult(IndexedItem(row, column, settingItem)))
                }
            }
        }
        // This runs even when no branch saved anything, such as an unmatched key or a null
        // selectedChild.
        viewModel.logSettingChange(viewModel.toPreferenceKey(settingItem.settingKey2))
    }
}
