/*
 * Restores by emitting the no-action item, then the info text item.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun PageSettingViewModel.restoreSetting() {
        events.emit(SettingItem.ActionNone.INSTANCE)
        events.emit(SettingItem.InfoText.INSTANCE)
}
