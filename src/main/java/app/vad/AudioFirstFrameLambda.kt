/*
 * Handles the first audio chunk by logging the VAD start, sending an analytics event and emitting
 * a first-audio-frame status; the bytes themselves are not read.
 */
package app.vad

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import app.status.AsrStatusEvent.FirstAudioFrameEvent

class AudioFirstFrameLambda(private val vad: KikiVadImp) : suspend (ByteArray) -> Unit {
    override suspend operator fun invoke(p1: ByteArray) {
        vad.log("vad_start")
        logFirebaseEvent("vad_first_audio")
        vad.emitStatus(FirstAudioFrameEvent())
    }
}
