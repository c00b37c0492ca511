/*
 * Maps the outcome of an ASR network request to a log line and one status event on the VAD: null
 * becomes a timeout failure, an error a websocket failure, a success a result event, and any other
 * value a runtime failure; the first three are also sent to analytics.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.vad_offline.vad.VADError
import app.analytics.VadAnalytics
import app.status.AsrStatusEvent

class NetworkResultHandler(
    private val vad: KikiVadImp
) {

    suspend operator fun invoke(result: KResult<*>?) {

        when (result) {

            // A missing result means the request timed out
            null -> {

                vad.log("vad_network_request_timeout")
                VadAnalytics.track("network_config_timeout", false)

                vad.emitStatus(
                    AsrStatusEvent.AsrFailureEvent(VADError.ERROR_TYPE_TIMEOUT, null)
                )
            }

            is KErrorResult -> {

                vad.log("network_error: " + result.throwable.message)

                // A throwable without a message is tracked with an empty string.
                VadAnalytics.track(result.throwable.message ?: "", false)

                vad.emitStatus(
                    AsrStatusEvent.AsrFailureEvent(VADError.ERROR_TYPE_WEBSOCKET_ERROR, result.throwable)
                )
            }

            is KSuccessResult<*> -> {

                // Success data must be a non-null String; anything else makes this cast throw.
                val data = result.data as String

                vad.log("network_return: $data")

                // Successes are tracked with an empty label and true, failures with false.
                VadAnalytics.track("", true)

                vad.emitStatus(
                    AsrStatusEvent.AsrResultEvent(data)
                )
            }

            else -> {

                // Any other KResult<*> subtype is reported as a runtime failure.
                vad.log("vad finish (Unknow)")

                vad.emitStatus(
                    AsrStatusEvent.AsrFailureEvent(
                        VADError.RUNTIME,
                        Exception("UnKnown")
                    )
                )
            }
        }
    }
}
