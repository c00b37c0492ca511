/*
 * Signals a drawer close by emitting the item marker on boolResultEvents.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.onCloseNavDrawer() {
        boolResultEvents.emit(SettingItem.ItemMarker.INSTANCE)
}
