/*
 * Both this class and TimeoutErrorCoroutine guard a Continuation<Boolean> with an AtomicBoolean
 * through getAndSet(true), so when the two are given the same flag, only the first to finish
 * resumes the caller.
 */
package app.melvenix

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Plays the speech and resumes the waiting caller with the result, unless it was already resumed
internal class TimeoutCheckCoroutine(
    private val coroutineScope: CoroutineScope,
    private val speechSynthesizerExecutor: SpeechSynthesizerExecutor,
    private val directive: Directive.SpeechSynthesizer,
    private val ttsLogV2: TTSLogV2,
    private val isResumed: AtomicBoolean,
    private val continuation: Continuation<Boolean>
) {
    suspend fun execute() {
        val result = speechSynthesizerExecutor.playWithCache(
            directive, ttsLogV2, coroutineScope.coroutineContext
        )
        // getAndSet returns the old value atomically, so a later finisher sees true and does not
        // resume a second time.
        if (isResumed.getAndSet(true).not()) {
            continuation.safeResume(result)
        }
    }
}
