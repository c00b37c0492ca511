/*
 * Turns a streaming failure into an error result by passing the exception to handleException,
 * logging its message and emitting the mapped code and message for the latest request id.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.sharedutils.handleException
import kotlinx.coroutines.flow.FlowCollector
import app.result.IdErrorResult
import kotlin.jvm.internal.Ref

/**
 * Handles streaming errors: logs them and emits the mapped error result.
 */
class StreamingErrorHandler(
    private val kiKiExp: KiKiASRExp,
    private val ref: Ref.BooleanRef,
) {
    suspend fun handle(collector: FlowCollector<IdErrorResult>, cause: Throwable) {
        handleException(cause)
        kiKiExp.logAsr("Streaming error: ${cause.message}")

        // The shared flag's value at the moment of failure goes to mapError.
        val (errorCode, errorMsg) = kiKiExp.mapError(cause, ref.element)
        collector.emit(IdErrorResult(kiKiExp.lastRequestId, errorCode, errorMsg))
    }
}
