/*
 * Keeps only the AsrStatusEvent values of an untyped flow and drops all others, but its output is
 * still typed as Any, so downstream code must cast.
 */
package app.asr.flow

import app.status.AsrStatusEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters flow to only emit AsrStatusEvent.
 */
class VadFlowFilter(
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is AsrStatusEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}
