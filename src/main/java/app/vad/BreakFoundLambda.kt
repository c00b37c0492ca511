/*
 * Runs when the VAD finds a break: it reports the trigger time and the decoded frame count as
 * events, logs and records analytics, then emits the VAD-triggered status last.
 */
package app.vad

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import app.status.AsrStatusEvent.VadTriggeredEvent

class BreakFoundLambda(private val vad: KikiVadImp) : suspend (ByteArray) -> Unit {
    override suspend operator fun invoke(p1: ByteArray) {
        val s = System.currentTimeMillis()
        vad.notifyEvent("vad_triggered", s.toString())
        vad.notifyEvent("vad_endpoint_duration", vad.jniService.getNumFrameDecoded().toString())
        vad.log("break found")
        logFirebaseEvent("vad_break",
            Pair("num_frame", vad.jniService.getNumFrameDecoded())
        )
        vad.emitStatus(VadTriggeredEvent())
    }
}
