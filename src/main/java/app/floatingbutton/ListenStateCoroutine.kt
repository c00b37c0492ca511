/*
 * Reloads settings on each event-bus event once they have loaded.
 */
package app.floatingbutton

suspend fun FloatingButtonSettingViewModel.listenToSettingStateChanged() {
    getEventBus().events().collect {
        if (settingsLoaded) {
            reloadSettings()
        }
    }
}
