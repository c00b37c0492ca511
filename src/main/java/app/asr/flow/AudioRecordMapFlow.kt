/*
 * Replaces every upstream value, whatever its type, with a new close runnable bound to the ASR
 * instance. Each upstream trigger therefore yields one close step downstream.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * map operator extracted from `createAudioRecordFlow`.
 */
class AudioRecordMapFlow(
    private val upstream: Flow<Any>,
    private val exp: KiKiASRExp
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(AudioRecordMapCollector(collector, exp))
    }

    class AudioRecordMapCollector(
        private val collector: FlowCollector<Any>,
        private val exp: KiKiASRExp
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // The incoming value is ignored. Only its arrival matters.
            val mapped: Any = AsrCloseRunnable(exp)
            collector.emit(mapped)
        }
    }
}
