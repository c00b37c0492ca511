/*
 * Resolves a map destination for an open-app action: two launched jobs share one continuation to
 * parse the address, and when parsing fails the handler's server lookup runs as a backup. The
 * shared startTime ref measures parser latency from the caller's start and is reset before the
 * backup query. Results are written to both the DirectionLog and state.status.
 */
package app.openapp

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectionLog
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import actions.MapDirectionOpenAppAction
import kotlinx.coroutines.CoroutineScope

class PreloadCoroutine(
    val handler: OpenAppHandler,
    val state: MapDirectionOpenAppAction,
    val directionLog: DirectionLog,
    val startTime: Ref.LongRef,
) {
    suspend fun execute() {
        handler.log("preload: launch start", null)
        val permissions = state.mapPermission!!

        // Suspends until one of the launched jobs resumes with the parser result
        val success = suspendCoroutine<Boolean> { continuation ->
            handler.log("queryGoogleParser: start", null)
            // Records when this state's preload began, keyed by the state object in the handler's
            // map.
            handler.preloadStartTimes[state] = System.currentTimeMillis()

            handler.launch {
                ServerQueryCoroutine(permissions, handler, continuation).execute()
            }

            handler.launch {
                (GoogleParserQuery(continuation, handler, permissions, state, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
        // Measured from the caller-supplied start, not from the timestamp stored above.
        val duration = System.currentTimeMillis() - startTime.element
        directionLog.parserLatency = duration
        handler.log("preload: parserSuccess = $success", null)

        if (success) {
            directionLog.destinationLat = state.targetAddress.lat
            directionLog.destinationLong = state.targetAddress.lon
            directionLog.parserStatus = 0
            state.status = 1
            // Success ends here whether or not the action was canceled.
            handler.checkCanceled(directionLog)
            return
        }

        directionLog.parserStatus = 1
        // A canceled action skips the backup server query.
        if (handler.checkCanceled(directionLog)) return

        handler.log("Start query server", null)
        // Reset so backupLatency covers only the server query; callers holding this ref see the
        // new value.
        startTime.element = System.currentTimeMillis()
        val serverQuery = handler.queryServer(state.geocoder!!, state)
        val serverDuration = System.currentTimeMillis() - startTime.element
        directionLog.backupLatency = serverDuration
        handler.log("preload: serverSuccess = $serverQuery", null)

        // 1 when the destination was resolved, -1 when the lookup failed
        val status = if (serverQuery) {
            directionLog.destinationLat = state.targetAddress.lat
            directionLog.destinationLong = state.targetAddress.lon
            directionLog.backupStatus = 0
            1
        } else {
            directionLog.backupStatus = 1
            -1
        }
        state.status = status
        handler.checkCanceled(directionLog)
    }
}
