/*
 * After timeoutMillis, sets the shared flag that stops the fetchHtml read loop and resumes its
 * stored continuation with an empty string.
 */
package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class SearchTimeoutCoroutine(
    private val timeoutMillis: Int,
    private val timedOut: Ref.BooleanRef,
    private val resumeHolder: Ref.ObjectRef<Continuation<String>?>
) {
    suspend fun run() {
        delay(timeoutMillis.toLong())

        timedOut.element = true
        // The holder is null if fetchHtml has not stored its continuation yet; then only the flag
        // is set.
        resumeHolder.element?.safeResume("")
    }
}
