/*
 * Passes a copy of the configured retry list to the observer. Any exception is swallowed.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.domain.services.ASRStateObserver

internal suspend fun KiKiASRExp.retrySeqFeedbackCoroutine(
    asrStateObserver: ASRStateObserver
) {
    kotlin.runCatching {
        asrStateObserver.onASRRetrySeqFeedback(
            kikiConfigService.getASRConfig().originalRetryList.toList()
        )
    }
}
