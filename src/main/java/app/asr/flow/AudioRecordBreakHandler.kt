/*
 * On a voice-activity break, logs the event, sends the end-of-stream bytes to the streaming
 * service, ends the recorder session, then notifies the observer that recognition is thinking.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the BREAK state when client VAD detects end of speech.
 */
class AudioRecordBreakHandler(
    private val kiKiExp: KiKiASRExp,
    private val observer: ASRStateObserver,
) {
    suspend fun handle() {
        kiKiExp.logAsr("BREAK FOUND | STOP RECORD | send EOS to streaming")
        KiKiASRExp.logAsrEvent("vad_break")
        kiKiExp.streamingService.inputNewData(KiKiASRExp.eosBytes)
        kiKiExp.audioRecorder.endSession()
        // Only the observer callback is moved to the main thread, and handle suspends until that
        // callback returns.
        withContext(Dispatchers.Main) {
            observer.onAsrThinking()
        }
    }
}
