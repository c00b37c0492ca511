/*
 * Emits ToggleOff only when the switch is checked; unchecked calls emit nothing.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.quaneLioButtonContinuation(isChecked: Boolean) {
    if (isChecked) {
        boolResultEvents.emit(SettingItem.Toggle.ToggleOff.INSTANCE)
    }
}
