package ai.zalo.kiki.core.vad_offline.vad

/** Why a VAD session or its network query failed. */
enum class VADError {
    INIT,
    NOT_ENABLED,
    RUNTIME,
    NETWORK,
    REQUEST_TIMEOUT,
    ERROR_TYPE_TIMEOUT,
    ERROR_TYPE_WEBSOCKET_ERROR,
    ERROR_TYPE_UNKONW_ERROR
}
