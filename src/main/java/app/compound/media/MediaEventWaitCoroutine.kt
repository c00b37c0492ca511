/*
 * Runs a media block and emits its result to a flow collector.
 */
package app.compound.media

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun awaitSafeMediaEvent(
    flow: FlowCollector<ExecuteResult?>,
    block: suspend () -> ExecuteResult
) = flow.emit(block())
