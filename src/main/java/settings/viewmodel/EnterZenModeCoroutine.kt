/*
 * Increments loadCounter, then emits the title item on boolResultEvents.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.onEnterZenMode() {
        loadCounter++
        boolResultEvents.emit(SettingItem.Title.INSTANCE)
}
