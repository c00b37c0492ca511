/*
 * Reports a runtime failure from audio buffer processing as a RUNTIME status event, a log line and
 * a runtime_error notification, then passes the throwable downstream as an error result.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.vad_offline.vad.VADError
import app.status.AsrStatusEvent
import kotlinx.coroutines.flow.FlowCollector

// Nhanh lỗi Runtime phát sinh khi xử lý buffer âm thanh.
internal suspend fun KikiVadImp.handleAudioProcessError(
    collector: FlowCollector<KResult<*>>,
    throwable: Throwable,
) {
    emitStatus(AsrStatusEvent.Error(type = VADError.RUNTIME, message = throwable))
    log("runtime_error: ${throwable.message}")
    notifyEvent(event = "runtime_error", reason = "1")
    // The error result is emitted last, so the status and notification go out before the collector
    // sees it.
    collector.emit(KErrorResult(throwable))
}
