/*
 * Decrements loadCounter without letting it go below zero, and emits Subtitle once the counter
 * reaches zero.
 */
package settings.viewmodel

import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.exitZenModeContinuation() {
    if (loadCounter > 0) loadCounter--
    if (loadCounter == 0) {
        boolResultEvents.emit(SettingItem.Subtitle.INSTANCE)
    }
}
