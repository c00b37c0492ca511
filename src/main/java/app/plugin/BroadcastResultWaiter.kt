package app.plugin

import ai.zalo.kiki.core.data.sharedutils.safeResume
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Waits for a plugin's reply broadcast. Whoever flips [resumed] first resumes [myCont]: the
 * receiver with the reply, or the timer with false.
 */
class BroadcastResultWaiter {
    val resumed = AtomicBoolean(false)
    lateinit var myCont: Continuation<Boolean>

    suspend fun awaitWithTimeout(timeoutMs: Long): Boolean = suspendCoroutine { continuation ->
        myCont = continuation
        val timer = Timer("broadcast_wait", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                if (resumed.compareAndSet(false, true)) {
                    continuation.safeResume(false)
                }
            }
        }, timeoutMs)
    }
}
