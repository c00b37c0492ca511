package app.status

import ai.zalo.kiki.core.vad_offline.vad.VADError

/** The state of a VAD-driven listening session, as KikiVADInterface.registerStatusUpdate reports it. */
sealed class AsrStatusEvent(@JvmField val status: String) {
    class Idle : AsrStatusEvent("idle")
    class FirstAudioFrameEvent : AsrStatusEvent("first_audio_frame")
    class VadTriggeredEvent : AsrStatusEvent("vad_triggered")
    class AsrStartEvent : AsrStatusEvent("asr_start")
    class AsrRetryEvent : AsrStatusEvent("asr_retry")
    class AsrResultEvent(@JvmField val data: String) : AsrStatusEvent("asr_result")
    class AsrErrorEvent(@JvmField val error: Throwable) : AsrStatusEvent("asr_error")
    class AsrFailureEvent(@JvmField val type: VADError, @JvmField val cause: Throwable?) : AsrStatusEvent("asr_failure")
    class Finished : AsrStatusEvent("finished")
    class RecordingEnded : AsrStatusEvent("recording_ended")
    class SoundEffect : AsrStatusEvent("sound_effect")
    class Error(@JvmField val type: VADError, @JvmField val message: Throwable?) : AsrStatusEvent("error")
}
