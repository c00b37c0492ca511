/*
 * Logs the dismissal under a one-off Timber tag, then suspends on the repository's updateState
 * with a reset update, passing the current continuation so the caller resumes when it finishes.
 */
package app.assistant

import app.auto.NotificationAccessController
import timber.log.Timber
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun AssistantDisplayController.pushFrameDismiss() {
    Timber.tag("KIKI-10260")
    Timber.d("AssistantDisplayController#191 dismiss called")
    suspendCoroutineUninterceptedOrReturn<Unit> { repositoryLazy.value.updateState(NotificationAccessController.AccessStateUpdate.ResetUpdate.instance, it) }
}
