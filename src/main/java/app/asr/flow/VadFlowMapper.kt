/*
 * Unwraps a flow of Result values into plain AsrResponseHolder values.
 */
package app.asr.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.streaming.AsrResponseHolder

/**
 * Unwraps each Result into its AsrResponseHolder, rethrowing failures.
 */
class VadFlowMapper(
    private val source: Flow<Result<AsrResponseHolder>>,
) : Flow<AsrResponseHolder> {
    override suspend fun collect(collector: FlowCollector<AsrResponseHolder>) {
        source.collect(object : FlowCollector<Result<AsrResponseHolder>> {
            override suspend fun emit(value: Result<AsrResponseHolder>) {
                // For a failed Result, getOrThrow rethrows its exception inside collect, which
                // ends the flow, so no later results are passed on.
                collector.emit(value.getOrThrow())
            }
        })
    }
}
