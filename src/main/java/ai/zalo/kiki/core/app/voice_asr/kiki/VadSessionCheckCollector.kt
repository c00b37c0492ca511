/*
 * Reduces each list of index-result pairs to its last pair or to nothing, and may reactivate the
 * VAD session first; an empty list makes last() throw.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.app.logging.actionlogv2.mapToLogV2ErrorCode
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.result.IdErrorResult
import app.result.IdTextResult
import kotlin.math.abs

/**
 * Collector that checks VAD session before emitting final result.
 */
class VadSessionCheckCollector(
    private val downstream: FlowCollector<Pair<Int, KResult<IdTextResult>>>,
    private val exp: KiKiASRExp,
) : FlowCollector<List<Pair<Int, KResult<IdTextResult>>>> {
    override suspend fun emit(value: List<Pair<Int, KResult<IdTextResult>>>) {

        if (exp.vadInterface?.isCurrentSessionActive == false && value.last().first == 0) {

            val lastError = value.last().second

            // Only error codes -4003 and -4002 reactivate the session, tagging it with the
            // absolute value of the mapped log code and the throwable's message.
            if (lastError is IdErrorResult && (lastError.errorCode == -4003 || lastError.errorCode == -4002)) {
                exp.vadInterface?.activeCurrentSession(
                    "error_${abs(lastError.errorCode.mapToLogV2ErrorCode())}",
                    "websocket return error: code=${lastError.errorCode} |msg=${lastError.throwable.message}"
                )
            }

        }


        // && binds tighter than ||, so the last clause means index 0 with the session not reported
        // active, read again after any reactivation; example: three items ending in (1, error)
        // emit nothing.
        if (
            value.last().first == -1
            || value.last().second is KSuccessResult
            || value.size == 2
            || value.last().first == 0 && exp.vadInterface?.isCurrentSessionActive != true
        ) {
            downstream.emit(value.last())

        }
    }
}
