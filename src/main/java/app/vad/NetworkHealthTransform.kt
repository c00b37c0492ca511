/*
 * Collects a boolean flow to completion without emitting anything, so its collector receives no
 * values and collect returns only when the upstream finishes.
 */
package app.vad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkHealthTransform(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NetworkHealthSink(collector))
    }

    private class NetworkHealthSink(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        // Values are consumed without being forwarded downstream.
        override suspend fun emit(value: Boolean) {
        }
    }
}
