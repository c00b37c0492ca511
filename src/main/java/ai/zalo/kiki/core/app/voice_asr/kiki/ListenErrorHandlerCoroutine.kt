/*
 * Ends an ASR session after an error by running the finish routine with the error's message, which
 * reads "null" when no error is given.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.domain.services.ASRStateObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun KiKiASRExp.`ListenErrorHandlerCoroutine`(error: Throwable?, observer: ASRStateObserver, finished: Ref.BooleanRef) {
    // NonCancellable lets the cleanup and observer callback still run when the calling coroutine
    // has already been cancelled.
    withContext(NonCancellable) {
        ListenFinishCoroutine(
            msg = "Finish ASR, msg: ${error?.message}",
            observer = observer,
            finished = finished
        )
    }
}
