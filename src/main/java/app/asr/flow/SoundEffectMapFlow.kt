/*
 * Turns each ASR status event from the upstream flow into a notify-wait runnable bound to the same
 * ASR object. The when has only an else branch, so every event type maps the same way.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.status.AsrStatusEvent

class SoundEffectMapFlow(
    val upstream: Flow<AsrStatusEvent>,
    val exp: KiKiASRExp
) : Flow<KiKiASRExp.AsrRunnable> {
    override suspend fun collect(collector: FlowCollector<KiKiASRExp.AsrRunnable>) {
        upstream.collect(object : FlowCollector<AsrStatusEvent> {
            override suspend fun emit(it: AsrStatusEvent) {
                when (it) {
                    else -> {
                        collector.emit(NotifyWaitRunnable(exp))
                    }
                }
            }
        })
    }
}
