package ai.zalo.kiki.core.data.sharedutils

import kotlin.coroutines.Continuation

// Debug-only blocks are not run in this build
fun Any.runDebugOnly(block: () -> Unit) {
}

/**
 * A second resume throws IllegalStateException. It is swallowed so late callbacks are dropped
 * quietly.
 */
fun <T> Continuation<T>.safeResume(data: T) {
    try {
        resumeWith(Result.success(data))
    } catch (e: IllegalStateException) {
        //handle late call
    }
}
