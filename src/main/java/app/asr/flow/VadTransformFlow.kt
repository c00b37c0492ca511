/*
 * Converts ASR status events into VAD results. A result event carries a JSON response, which
 * becomes a success holding id, status and text, or an error when the text is empty and the status
 * nonzero. A failure event becomes an error whose code and message depend on its VAD error type.
 * Every error carries the ASR object's last request id, which result events update whenever they
 * hold a non-empty id. Other event types are dropped.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.vad_offline.vad.VADError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.IdErrorResult
import app.result.IdTextResult
import app.status.AsrStatusEvent
import json.JsonObject
import json.JsonException

class VadTransformFlow(
    val upstream: Flow<AsrStatusEvent>,
    val exp: KiKiASRExp
) : Flow<KResult<IdTextResult>> {
    override suspend fun collect(collector: FlowCollector<KResult<IdTextResult>>) {
        upstream.collect(object : FlowCollector<AsrStatusEvent> {
            override suspend fun emit(it: AsrStatusEvent) {
                when (it) {
                    is AsrStatusEvent.AsrResultEvent -> {
                        // Parse the ASR JSON response
                        val asrResponse = JsonObject(it.data)
                        val data = asrResponse.getJSONObject("data")
                        val status = asrResponse.getInt("status")
                        // Only the first hypothesis is read, and a missing transcriptNorm gives
                        // empty text.
                        val text = data.getJSONArray("hypothesis").getJSONObject(0)
                            .optString("transcriptNorm", "")
                        data.optBoolean("isFinal", false)
                        val id = asrResponse.getString("id")
                        // An empty id leaves lastRequestId pointing at the previous request.
                        id.takeIf { it.isNotEmpty() }?.let {
                            exp.lastRequestId = it
                        }
                        // Example: empty text with status 3 emits an error whose code is 3. Empty
                        // text with status 0 still emits a success with empty text.
                        if (text.isEmpty() && status != 0) {
                            collector.emit(
                                IdErrorResult(
                                    exp.lastRequestId, status, "ERROR_KIKI_ASR_VAD_ERROR_STATUS"
                                )
                            )
                            // This return leaves only this event's handling, so collection goes on
                            // with the next event.
                            return
                        }

                        // The success uses this response's own id even when it is empty, while
                        // errors use lastRequestId.
                        collector.emit(
                            KSuccessResult(
                                IdTextResult(
                                    id, status, text
                                )
                            )
                        )
                    }
                    is AsrStatusEvent.AsrFailureEvent -> {
                        collector.emit(
                            when (it.type) {
                                VADError.ERROR_TYPE_WEBSOCKET_ERROR -> {
                                    // With a cause, mapError supplies the code and message.
                                    // Without one, the fallback runs with code 116, and its
                                    // message is always "null" because the cause is null there.
                                    it.cause?.let { cause ->
                                        exp.mapError(cause, false).let { (code, msg) ->
                                            IdErrorResult(
                                                exp.lastRequestId, code, msg
                                            )
                                        }
                                    } ?: IdErrorResult(
                                        exp.lastRequestId,
                                        116,
                                        it.cause?.message ?: "null"
                                    )

                                }

                                VADError.ERROR_TYPE_TIMEOUT -> {
                                    IdErrorResult(
                                        exp.lastRequestId,
                                        -2023,
                                        "VAD_NETWORK_REQUEST_TIMEOUT"
                                    )
                                }

                                // This branch and the else branch build the same error, code 119.
                                // Its message joins the type name and the cause message and is
                                // then uppercased, so a null cause ends the message in _NULL.
                                VADError.ERROR_TYPE_UNKONW_ERROR -> {
                                    IdErrorResult(
                                        exp.lastRequestId,
                                        119,
                                        "ASR_VAD_ERROR_${it.type.name}_${it.cause?.message}".uppercase()
                                    )
                                }

                                else -> {
                                    IdErrorResult(
                                        exp.lastRequestId,
                                        119,
                                        "ASR_VAD_ERROR_${it.type.name}_${it.cause?.message}".uppercase()
                                    )
                                }

                            }
                        )
                    }
                    else -> {}
                }
            }

        })
    }

}
