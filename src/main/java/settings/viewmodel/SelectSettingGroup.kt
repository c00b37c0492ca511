package settings.viewmodel

import app.settings2.SettingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Emits only after initialLoadDone is set; returns without emitting if the scope is cancelled
 * first.
 */
internal suspend fun FragmentSettingsViewModel.selectSettingGroup(scope: CoroutineScope, name: String, checked: Boolean) {
    // Spin until the initial load is done, giving up once the scope is cancelled
    while (!initialLoadDone) {
        if (!scope.isActive) return
    }
    boolResultEvents.emit(SettingItem.NamedToggle(name, checked))
}
