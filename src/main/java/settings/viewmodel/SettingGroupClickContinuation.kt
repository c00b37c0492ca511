/*
 * Wraps a clicked group's id in a NamedItem event and emits it.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.settingGroupClickContinuation(
    groupId: String
) {
    boolResultEvents.emit(SettingItem.NamedItem(groupId))
}
