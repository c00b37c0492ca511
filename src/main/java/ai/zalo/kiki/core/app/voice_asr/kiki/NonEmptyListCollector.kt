/*
 * Drops empty result-pair lists and forwards every non-empty list unchanged, so the next stage can
 * call last() without first checking for an empty list.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult

class NonEmptyListCollector(
    private val downstream: FlowCollector<List<Pair<Int, KResult<IdTextResult>>>>,
) : FlowCollector<List<Pair<Int, KResult<IdTextResult>>>> {
    override suspend fun emit(value: List<Pair<Int, KResult<IdTextResult>>>) {
        if (value.isNotEmpty()) downstream.emit(value)
    }
}
