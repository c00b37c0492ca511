package ai.zalo.kiki.core.vad_offline.vad

/**
 * Why a VAD session or its non-streaming ASR request failed. The ERROR_TYPE_* values are the ones
 * the ASR side maps to result codes.
 */
enum class VADError {
    INIT,
    NOT_ENABLED,
    RUNTIME,
    ERROR_TYPE_WEBSOCKET_ERROR,
    ERROR_TYPE_TIMEOUT,
    ERROR_TYPE_UNKONW_ERROR
}
