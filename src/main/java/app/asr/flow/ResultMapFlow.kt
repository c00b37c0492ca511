package app.asr.flow

import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import app.streaming.AsrResponseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * map operator extracted from `createStreamingFlow`.
 */
class ResultMapFlow(
    private val upstream: Flow<Result<AsrResponseHolder>>
) : Flow<KResult<IdTextResult>?> {

    override suspend fun collect(collector: FlowCollector<KResult<IdTextResult>?>) {
        upstream.collect(ResultMapCollector(collector))
    }

    class ResultMapCollector(
        private val collector: FlowCollector<KResult<IdTextResult>?>
    ) : FlowCollector<Result<AsrResponseHolder>> {
        override suspend fun emit(value: Result<AsrResponseHolder>) {
            // getOrThrow rethrows a failed Result's exception, which ends the collection with that
            // error instead of emitting. A success emits only the holder's result, null for a partial.
            collector.emit(value.getOrThrow().result)
        }
    }

}
