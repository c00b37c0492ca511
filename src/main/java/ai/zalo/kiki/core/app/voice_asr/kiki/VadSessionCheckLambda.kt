package ai.zalo.kiki.core.app.voice_asr.kiki

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult

/**
 * Transformation lambda: Final result transformation with VAD check.
 * Goes from List<Pair<Int, KResult>> to Pair<Int, KResult>
 */
class VadSessionCheckLambda(
    private val source: Flow<List<Pair<Int, KResult<IdTextResult>>>>,
    private val exp: KiKiASRExp,
) : suspend (FlowCollector<Pair<Int, KResult<IdTextResult>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Pair<Int, KResult<IdTextResult>>>) {
        // Each list becomes at most one pair, its last element, or nothing when the VAD checks
        // reject it.
        source.collect(VadSessionCheckCollector(collector, exp))
    }
}
