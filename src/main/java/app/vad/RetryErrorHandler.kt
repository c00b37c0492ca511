/*
 * Decides whether a failed ASR request is retried: it records the error, refuses on cancellation
 * or an inactive scope, reports the error after 100 ms, then retries while the VAD runs.
 */
package app.vad

import app.status.AsrStatusEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

class RetryErrorHandler(
    private val lastError: Ref.ObjectRef<Throwable?>,
    private val vad: KikiVadImp
) {

    suspend operator fun invoke(error: Throwable): Boolean {

        // Stored first, so even errors that are not retried stay visible to the caller.
        lastError.element = error

        if (error is CancellationException) return false
        if (!vad.isActive) return false

        delay(100L)

        vad.log("vad network retry: ${error.message}")

        vad.emitStatus(AsrStatusEvent.AsrErrorEvent(error))

        // Certificate chain failures are not retried
        if (error is javax.net.ssl.SSLHandshakeException) {

            // Matched case-insensitively; other handshake failures can still be retried.
            if (error.message?.contains("Chain validation failed", true) == true) {
                return false
            }
        }

        return vad.isRunning()
    }
}
