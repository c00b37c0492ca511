package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collecting this flow runs the source to completion but emits nothing, so downstream only sees
 * completion or an error.
 */
class StatusLogFlowTransform(
    private val source: Flow<KiKiASRExp.AsrRunnable>,
) : Flow<KiKiASRExp.AsrRunnable> {
    override suspend fun collect(collector: FlowCollector<KiKiASRExp.AsrRunnable>) {
        source.collect(StatusLogFlowCollector(collector))
    }

    class StatusLogFlowCollector(
        private val collector: FlowCollector<KiKiASRExp.AsrRunnable>,
    ) : FlowCollector<KiKiASRExp.AsrRunnable> {
        override suspend fun emit(value: KiKiASRExp.AsrRunnable) {
            // Upstream values are consumed without being forwarded downstream
        }
    }
}
