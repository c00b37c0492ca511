/*
 * Wraps a flow of arbitrary values so that collecting it drains the source completely while
 * emitting nothing downstream. Collection finishes when the source completes and rethrows if the
 * source fails.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusLogFlowTransform(
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(StatusLogFlowCollector(collector))
    }

    class StatusLogFlowCollector(
        private val collector: FlowCollector<Any>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Upstream values are consumed without being forwarded downstream
        }
    }
}
