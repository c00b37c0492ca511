package app.audio.model

/** Where a spoken answer's audio comes from. */
open class AudioSource {
    /** An HLS stream link from the TTS server, with its retry count and per-retry timeout. */
    data class HlsAudio(
        val link: String,
        val retryTimes: Int,
        val timeoutPerRetry: Int,
        val requestId: String
    ) : AudioSource()
}
