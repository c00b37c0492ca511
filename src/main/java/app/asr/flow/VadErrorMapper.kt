/*
 * Turns a failure from VAD data processing into an IdErrorResult and emits it to the collector.
 * The result carries the recognizer's last request id. A JSON parse error gets code 115 with its
 * raw message, or "null" if the message is missing. Any other error gets code 119 with a prefixed,
 * uppercased message.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.FlowCollector
import app.result.IdErrorResult
import json.JsonException
import java.util.Locale

class VadErrorMapper(
    private val kiki: KiKiASRExp,
) {
    suspend fun FlowCollector<IdErrorResult>.mapError(
        err: Throwable
    ) {
        val requestId = kiki.lastRequestId
        // 115: malformed JSON from the VAD stream, 119: any other failure while processing VAD data
        val result = if (err is JsonException) {
            IdErrorResult(
                requestId,
                115,
                err.message ?: "null"
            )
        } else {
            // For example, the message "timeout" becomes "ASR_VAD_PROCEED_DATA_ERROR_TIMEOUT", and
            // a null message becomes "..._NULL". Locale.ROOT keeps the uppercasing independent of
            // the device language.
            IdErrorResult(
                requestId,
                119,
                "ASR_VAD_PROCEED_DATA_ERROR_${err.message}".uppercase(Locale.ROOT)
            )
        }
        emit(result)
    }

}
