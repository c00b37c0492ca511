/*
 * Handles a notification setting button. It applies any user-setting payload and refreshes the
 * speed warning toggle. It then either emits an error that carries the item or re-emits the
 * utility group and logs the change.
 */
package settings.viewmodel

import ai.zalo.kiki.core.data.type.KResult
import app.prompt.IndexedItem
import app.settings.SettingButton
import app.settings2.SettingItem2

suspend fun FragmentSettingsViewModel.notificationButtonClick(item: IndexedItem?, change: SettingButton?) {
        item ?: return
        // Stays true when no update is attempted, so a plain click still counts as a change.
        var settingChanged = true
        if (change != null && change.action == "update-android-dvd-user-setting") {
            val settings = change.payload
            if (settings != null) {
                // Loading is emitted only when an update actually runs.
                groupsEvents.emit(KResult.Loading())
                settingChanged = settingUseCase.updateSetting(settings)
            }
        }
        // Sync the speed warning switch with the stored shortcut state
        if (item.item.settingKey == "speed_warning") {
            (item.item as SettingItem2.ToggleItem).setEnabled(settingUseCase.isEnableShortcut())
        }
        if (!settingChanged) {
            val failed = KResult.ErrorWithData<IndexedItem>(
                Throwable("Cannot update settings!"), item
            )
            groupsEvents.emit(failed)
        } else {
            emitUtilityGroup()
            val key = item.item.settingKey
            logSettingChange(toPreferenceKey(key))
        }
}
