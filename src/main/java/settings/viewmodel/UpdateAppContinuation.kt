/*
 * Emits the Separator event on boolResultEvents, with no checks.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.updateAppContinuation() {
    boolResultEvents.emit(SettingItem.Separator.INSTANCE)
}
