/*
 * Recovers a failed log flow by emitting one null item, ignoring the error itself.
 */
package app.debuglog

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import kotlinx.coroutines.flow.FlowCollector

class LogFlowErrorHandler {

    suspend fun handle(
        collector: FlowCollector<LogV2UIItem?>,
        error: Throwable
    ) {
        collector.emit(null)
    }
}
