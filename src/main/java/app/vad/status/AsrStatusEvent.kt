package app.vad.status

import ai.zalo.kiki.core.vad_offline.vad.VADError

/**
 * Status of one on-device VAD session, as KikiVadImp publishes it through registerStatusUpdate().
 * A session ends in a Finished event (the non-streaming ASR answer or its failure) or an Error.
 */
sealed class AsrStatusEvent {
    val status: String
        get() = javaClass.simpleName

    class Idle : AsrStatusEvent()

    class AsrStartEvent : AsrStatusEvent()

    class AsrRetryEvent : AsrStatusEvent()

    class AsrErrorEvent(val error: Throwable) : AsrStatusEvent()

    class FirstAudioFrameEvent : AsrStatusEvent()

    class VadTriggeredEvent : AsrStatusEvent()

    class RecordingEnded : AsrStatusEvent()

    class SoundEffect : AsrStatusEvent()

    class Error(val type: VADError, val message: Throwable?) : AsrStatusEvent()

    sealed class Finished : AsrStatusEvent()

    /** The JSON text the non-streaming ASR server answered. */
    class JsonEvent(val jsonText: String) : Finished()

    class ErrorEvent(val error: VADError, val cause: Throwable?) : Finished()
}
