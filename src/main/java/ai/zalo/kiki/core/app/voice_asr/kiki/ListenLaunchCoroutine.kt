/*
 * Runs the session's six jobs concurrently inside one coroutineScope, so this suspends until all
 * of them complete, and a failure in any one cancels the others and is rethrown here.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.domain.services.ASRStateObserver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun KiKiASRExp.`ListenLaunchCoroutine`(observer: ASRStateObserver): Unit = coroutineScope {
    launch { setLocationCoroutine() }
    launch { androidBoxCoroutine() }
    launch { newSessionCoroutine() }
    launch { retrySeqFeedbackCoroutine(observer) }
    launch { streamingSessionCoroutine() }
    launch { VadNewSessionCoroutine() }
}
