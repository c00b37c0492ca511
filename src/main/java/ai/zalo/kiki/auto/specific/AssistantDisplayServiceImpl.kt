package ai.zalo.kiki.auto.specific

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService
import ai.zalo.kiki.core.app.directive_handler.data.ControlResult
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal
import app.auto.NotificationAccessController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation

/**
 * Hands what a directive wants shown (progress text, frames) to the screen's display controller,
 * which collects [stateFlow], and passes the controller's answer back: a shown dialog is a
 * success, a dismissed one is not.
 */
class AssistantDisplayServiceImpl : AssistantDisplayService, NotificationAccessController {
    private val signals = MutableSharedFlow<ControlSignal>(extraBufferCapacity = 8)
    private val results = MutableSharedFlow<ControlResult>(replay = 1, extraBufferCapacity = 8)

    override suspend fun invoke(what: ControlSignal): Flow<ControlResult> {
        results.resetReplayCache()
        signals.emit(what)
        return results
    }

    override fun stateFlow(): Flow<ControlSignal> = signals

    override fun updateState(update: NotificationAccessController.AccessStateUpdate, continuation: Continuation<in Unit>): Any {
        val shown = update is NotificationAccessController.AccessStateUpdate.GrantedUpdate && update.granted
        results.tryEmit(ControlResult.SimpleResult(shown))
        return Unit
    }
}
