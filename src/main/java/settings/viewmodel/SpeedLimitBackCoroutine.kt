/*
 * Returning from speed limit settings re-emits the utility group to refresh it.
 */
package settings.viewmodel

suspend fun FragmentSettingsViewModel.onBackFromSpeedLimitSetting() {
        emitUtilityGroup()
}
