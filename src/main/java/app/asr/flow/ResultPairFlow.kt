/*
 * Wraps each upstream result in a pair whose first value is 0 and whose second value is the
 * unchanged result. The audio error handler's pairs use -1 in that slot.
 */
package app.asr.flow

import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * map operator extracted from `createStreamingFlow`.
 */
class ResultPairFlow(
    private val upstream: Flow<KResult<IdTextResult>>
) : Flow<Pair<Int, KResult<IdTextResult>>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, KResult<IdTextResult>>>) {
        upstream.collect(ResultPairCollector(collector))
    }

    class ResultPairCollector(
        private val collector: FlowCollector<Pair<Int, KResult<IdTextResult>>>
    ) : FlowCollector<KResult<IdTextResult>> {

        override suspend fun emit(value: KResult<IdTextResult>) {
            // One pair is emitted per result, in upstream order.
            collector.emit(Pair(0, value))
        }
    }
}
