/*
 * Marks the recognizer as listening, clears any stop request and notifies the observer before the
 * session jobs start.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.domain.services.ASRStateObserver

suspend fun KiKiASRExp.`ListenStartCoroutine`(observer: ASRStateObserver) {
    logAsr("Start ASR")
    listening = true
    stopRequested = false
    observer.onASRStart()
    ListenLaunchCoroutine(observer)
}
