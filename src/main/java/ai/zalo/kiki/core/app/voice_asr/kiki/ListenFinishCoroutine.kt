/*
 * Tears down a listening session by stopping child jobs, the recorder, the optional VAD and the
 * streaming service, then tells the observer, and queues the end sound unless already finished.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.domain.services.ASRStateObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren

fun KiKiASRExp.`ListenFinishCoroutine`(msg: String, observer: ASRStateObserver, finished: Ref.BooleanRef) {
    logAsr(msg)
    // Cancels only the children of the recognizer's job, so the job itself stays active and the
    // launch below can still start.
    coroutineContext.cancelChildren()
    audioRecorder.endSession()
    vadInterface?.endSession()
    streamingService.endSession()
    listening = false

    observer.onASREnd()
    // The finished flag belongs to the caller.
    if (!finished.element) {
        // launched in the recognizer's own scope
        launch {
            ListenDelayEndCoroutine()
        }
    }
}
