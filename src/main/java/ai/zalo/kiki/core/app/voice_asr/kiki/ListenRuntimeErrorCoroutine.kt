/*
 * Handles an unexpected exception and emits an IdErrorResult to the collector, using the last
 * request id, code 119 and the exception message.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import app.result.IdErrorResult
import ai.zalo.kiki.core.data.sharedutils.handleException
import kotlinx.coroutines.flow.FlowCollector

suspend fun KiKiASRExp.`ListenRuntimeErrorCoroutine`(collector: FlowCollector<IdErrorResult>, error: Throwable) {
  handleException(error)
  collector.emit(IdErrorResult(lastRequestId, 119, "ERROR_KIKI_ASR_RUNTIME_ERROR: ${error.message}"))
}
