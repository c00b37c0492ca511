/*
 * Waits 300 ms after initialization, then emits the info link event.
 */
package settings.viewmodel

import app.settings2.SettingItem
import kotlinx.coroutines.delay

suspend fun PageSettingViewModel.onInitialized() {
        delay(300)
        events.emit(SettingItem.InfoLink.INSTANCE)
}
