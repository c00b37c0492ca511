package app.auto.lifecycle

import kotlinx.coroutines.delay

/**
 * Job run after the app UI visibility changed: waits one second, then updates
 * the active state of the controller.
 *
 * @param controller The parent [FloatingButtonBehaviourController] to manage the button state.
 */
internal class AppUiVisibilityJob(private val controller: FloatingButtonBehaviourController) {
    /**
     * Executes the delayed application UI visibility update.
     */
    suspend fun execute() {
        // Waits one second before marking the controller active but not ready. If the coroutine is
        // cancelled during the wait, the state is not updated.
        delay(1000)
        controller.updateActiveState(
            isReady = false,
            isActive = true,
        )
    }
}
