/*
 * Emits an error result carrying the given item to groupsEvents, reporting a failed settings
 * update.
 */
package settings.viewmodel

import ai.zalo.kiki.core.data.type.KResult
import app.prompt.IndexedItem

internal suspend fun FragmentSettingsViewModel.restoreSettingError(setting: IndexedItem) {
    groupsEvents.emit(
        KResult.ErrorWithData(Throwable("Cannot update settings!"), setting)
    )
}
