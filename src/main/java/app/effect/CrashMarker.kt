package app.effect

import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Waits for one result: whoever first flips [resumed] (the result receiver or the TimeoutTask)
 * resumes [myCont]. (Copies of a crash-reporter marker file and an analytics flag builder had been
 * merged into this class; nothing of the program called them, so they were taken out.)
 */
class CrashMarker<T> {
    @JvmField
    val resumed = AtomicBoolean(false)

    lateinit var myCont: Continuation<T>

    suspend fun awaitWithTimeout(timeoutMs: Long): T {
        // Each call starts a new non-daemon Timer thread, cancelled once the wait ends. The continuation is stored in payload
        // for TimeoutTask to resume with false.
        val timer = Timer("broadcast_wait", false)
        try {
            return suspendCoroutine { continuation ->
                timer.schedule(TimeoutTask(this), timeoutMs)
                myCont = continuation
            }
        } finally {
            timer.cancel()
        }
    }
}
