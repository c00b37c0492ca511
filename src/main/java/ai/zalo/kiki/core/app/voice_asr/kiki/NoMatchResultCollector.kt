/*
 * Strips the index from each index-result pair and forwards the bare result, turning a successful
 * result with empty text into a no-match IdErrorResult with code 117.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.result.IdErrorResult
import app.result.IdTextResult

class NoMatchResultCollector(
    private val downstream: FlowCollector<KResult<IdTextResult>>,
    private val exp: KiKiASRExp,
) : FlowCollector<Pair<Int, KResult<IdTextResult>>> {
    override suspend fun emit(value: Pair<Int, KResult<IdTextResult>>) {
        val result = value.second

        val resultValue = if (result is KSuccessResult<IdTextResult>) {
            val data = result.data
            if (data.text.isEmpty()) {
                // An empty transcript is reported as a no-match error
                IdErrorResult(
                    exp.lastRequestId,
                    117,
                    "ERROR_KIKI_ASR_SERVER_NO_MATCH"
                )
            } else {
                value.second
            }
        } else {
            // Failures, and successes that have text, pass through unchanged.
            value.second
        }

        downstream.emit(resultValue)

    }
}
