package app.status

import ai.zalo.kiki.core.vad_offline.vad.VADError

/** The state of a VAD-driven listening session, as KikiVADInterface.registerStatusUpdate reports it. */
sealed class AsrStatusEvent(@JvmField val status: String) {
    class Idle : AsrStatusEvent("idle")
    class FirstAudioFrameEvent : AsrStatusEvent("first_audio_frame")
    class VadTriggeredEvent : AsrStatusEvent("vad_triggered")
    class AsrStartEvent : AsrStatusEvent("asr_start")
    class AsrRetryEvent : AsrStatusEvent("asr_retry")
    class AsrResultEvent(@JvmField val data: String) : Finished("asr_result")
    class AsrErrorEvent(@JvmField val error: Throwable) : AsrStatusEvent("asr_error")
    class AsrFailureEvent(@JvmField val type: VADError, @JvmField val cause: Throwable?) : Finished("asr_failure")
    /** The session's outcome from the non-streaming ASR: its result or its failure. */
    sealed class Finished(status: String) : AsrStatusEvent(status)
    class Error(@JvmField val type: VADError, @JvmField val message: Throwable?) : AsrStatusEvent("error")
}
