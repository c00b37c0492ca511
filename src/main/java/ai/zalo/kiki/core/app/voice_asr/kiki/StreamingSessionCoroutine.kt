/*
 * Opens a streaming session with the configured retry timeouts, or with an empty array when socket
 * retry is disabled.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

internal suspend fun KiKiASRExp.streamingSessionCoroutine() {
    streamingService.newSession(
        kikiConfigService.getASRConfig().let {
            if (it.isRetrySocketEnabled) {
                ArrayDeque<Long>(it.retrySequenceTimeout)
            } else {
                ArrayDeque<Long>()
            }.toTypedArray()
        },
    )
}
