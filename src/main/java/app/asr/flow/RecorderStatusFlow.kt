/*
 * Maps every recorder status from the upstream flow to a new open-ASR runnable, ignoring the
 * status value itself. Each status emission therefore queues one open-ASR sound step, in upstream
 * order.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecorderStatusFlow(val upstream: Flow<RecorderStatus>, val exp: KiKiASRExp) :
    Flow<KiKiASRExp.AsrRunnable> {
    override suspend fun collect(collector: FlowCollector<KiKiASRExp.AsrRunnable>) {
        upstream.collect(object : FlowCollector<RecorderStatus> {
            override suspend fun emit(value: RecorderStatus) {
                // Emitting suspends until the downstream collector has taken the runnable.
                collector.emit(OpenAsrRunnable(exp))
            }
        })
    }
}
