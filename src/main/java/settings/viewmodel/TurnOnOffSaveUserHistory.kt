/*
 * Stores the private-mode status as the inverse of checked, then calls onSuccess or onFailed; the
 * history toggle is enabled to match checked only on success but reposted either way.
 */
package settings.viewmodel

import app.settings2.SettingItem2

/**
 * Turns saving of user history on or off
 */
internal suspend fun FragmentSettingsViewModel.turnOnOffSaveUserHistory(checked: Boolean, onSuccess: () -> Unit, onFailed: () -> Unit) {
    val historyButton = historyButtonLiveData.value as SettingItem2.ToggleItem?
    if (settingUseCase.setPrivateModeStatus(!checked)) {
        onSuccess()
        historyButton?.setEnabled(checked)
        logSettingChange(key = "unknown")
    } else {
        onFailed()
    }
    historyButtonLiveData.postValue(historyButton)
}
