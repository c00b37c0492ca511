package app.assistant

import app.auto.NotificationAccessController
import app.log.a_2

suspend fun AssistantDisplayController.pushFrameDismiss() {
    a_2.a.j("KIKI-10260")
    a_2.a.a("AssistantDisplayController#191 dismiss called")
    // Reading repositoryLazy.value creates the repository here if nothing has used it yet.
    repositoryLazy.value.updateState(NotificationAccessController.AccessStateUpdate.ResetUpdate)
}
