/*
 * Unwraps each upstream Result and emits the response it holds. The first failure is rethrown,
 * which ends collection of the whole flow.
 */
package app.asr.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.streaming.AsrResponseHolder

class StatusLogFlow(val upstream: Flow<Result<AsrResponseHolder>>): Flow<AsrResponseHolder>{
    override suspend fun collect(collector: FlowCollector<AsrResponseHolder>) {
        upstream.collect {
            collector.emit(it.getOrThrow())
        }
    }

}
