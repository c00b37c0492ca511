/*
 * Collects a string flow to completion while emitting nothing, so collecting it only drives the
 * upstream producer and returns when that producer finishes.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LogSink(collector))
    }

    private class LogSink(
        private val downstream: FlowCollector<String>
    ) : FlowCollector<String> {
        // Log lines are consumed without being forwarded downstream.
        override suspend fun emit(value: String) {
        }
    }
}
