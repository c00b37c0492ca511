/*
 * Wraps every upstream VAD result in a pair whose first element is always 1, leaving the result
 * untouched and keeping its order.
 */
package app.asr.flow

import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.IdTextResult

class VadResultFlow(val upstream: Flow<KResult<IdTextResult>>) :
    Flow<Pair<Int, KResult<IdTextResult>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, KResult<IdTextResult>>>) {
        upstream.collect(object : FlowCollector<KResult<IdTextResult>> {
            override suspend fun emit(value: KResult<IdTextResult>) {
                // The tag is the same whether the result is a success or an error.
                collector.emit(Pair(1, value))
            }
        })
    }

}
