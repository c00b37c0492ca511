package ai.zalo.kiki.core.data

import ai.zalo.kiki.car.BuildConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Runs block only when BuildConfig.DEBUG is true; release builds skip it.
 */
fun Any.runDebugOnly(block: () -> Unit) {
    if (BuildConfig.DEBUG) {
        block()
    }
}

fun <T> Continuation<T>.safeResume(data: T) {
    try {
        resume(data)
    } catch (e: IllegalStateException) {
        // Ignored: the continuation may already have been resumed
    }
}
