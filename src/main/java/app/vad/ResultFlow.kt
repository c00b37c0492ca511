/*
 * Maps a flow of result and number pairs to just the results, dropping the Long second element;
 * for example, (r, 1200) is emitted as r.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultFlow(
    private val upstream: Flow<Pair<KResult<String>, Long>>
) : Flow<KResult<String>> {
    override suspend fun collect(collector: FlowCollector<KResult<String>>) {
        upstream.collect(ResultMapper(collector))
    }

    private class ResultMapper(
        private val downstream: FlowCollector<KResult<String>>
    ) : FlowCollector<Pair<KResult<String>, Long>> {
        override suspend fun emit(value: Pair<KResult<String>, Long>) {
            downstream.emit(value.first)
        }
    }
}
