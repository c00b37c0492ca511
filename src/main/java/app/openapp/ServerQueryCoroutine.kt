package app.openapp

import actions.MapPermission
import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The time limit of the place lookup that PreloadCoroutine starts beside it: once the permission's
 * timeout has passed it resumes the shared continuation with false (the lookup failed), unless the
 * lookup resumed it first.
 */
class ServerQueryCoroutine(
    val permission: MapPermission,
    val handler: OpenAppHandler,
    val continuation: Continuation<Boolean>,
) {
    suspend fun execute() {
        delay(permission.timeout)
        handler.log("queryGoogleParser: timeout", null)
        continuation.safeResume(false)
    }
}
