/*
 * Re-emits the utility group on every TormeZa state update, ignoring updates that arrive before
 * initialLoadDone.
 */
package settings.viewmodel

import app.tormeza.TormeZa

suspend fun FragmentSettingsViewModel.listenToSettingStateChanged(settingsLazy: Lazy<TormeZa>) {
        settingsLazy.value.stateFlow.collect {
            if (!initialLoadDone) return@collect
            emitUtilityGroup()
        }
}
