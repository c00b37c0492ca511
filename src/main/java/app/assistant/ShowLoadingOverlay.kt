package app.assistant

import app.auto.NotificationAccessController

suspend fun AssistantDisplayController.showLoadingOverlay() {
    // Passes isShowing as it is when this call runs.
    repositoryLazy.value.updateState(NotificationAccessController.AccessStateUpdate.GrantedUpdate(isShowing))
}
