/*
 * Suspends on the lazily created repository's updateState with a granted update that carries the
 * controller's current isShowing value.
 */
package app.assistant

import app.auto.NotificationAccessController
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun AssistantDisplayController.showLoadingOverlay() {
    suspendCoroutineUninterceptedOrReturn<Unit> { repositoryLazy.value.updateState(NotificationAccessController.AccessStateUpdate.GrantedUpdate(isShowing), it) }
}
