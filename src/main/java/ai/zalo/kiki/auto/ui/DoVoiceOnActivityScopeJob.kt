/*
 * Wraps a suspend lambda so execute runs it in the caller's coroutine.
 */
package ai.zalo.kiki.auto.ui

class DoVoiceOnActivityScopeJob(private val v: suspend () -> Unit) {
    suspend fun execute() {
        v()
    }
}
