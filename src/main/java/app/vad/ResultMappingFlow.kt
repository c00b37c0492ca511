/*
 * Drops the payload of each upstream result and emits one Unit per result, collecting upstream
 * anew on every collect.
 */
package app.vad

import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMappingFlow(
    private val upstream: Flow<KResult<*>>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {

        upstream.collect {
            collector.emit(Unit)
        }
    }
}
