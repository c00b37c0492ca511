/*
 * Acts as the timeout side of a race over one Continuation<Boolean>, waiting directive.timeOut
 * milliseconds and then failing the caller if nothing else has claimed it; a null timeOut throws.
 */
package app.melvenix

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// After the directive's timeout, fails the waiting caller unless it is done or was already resumed
internal class TimeoutErrorCoroutine(
    private val directive: Directive.SpeechSynthesizer,
    private val isDone: Ref.BooleanRef,
    private val isResumed: AtomicBoolean,
    private val continuation: Continuation<Boolean>
) {
    suspend fun execute() {
        delay(directive.timeOut!!)
        // isDone is checked first, so once it is set the atomic flag is left untouched for a
        // racing branch to claim.
        if (isDone.element.not() && isResumed.getAndSet(true).not()) {
            continuation.resumeWithException(
                TimeoutException(
                    "Timeout: ${directive.timeOut}ms"
                )
            )
        }
    }
}
