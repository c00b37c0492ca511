/*
 * Sends the intent as a system-wide broadcast and suspends until the result handler reports the
 * outcome; any error becomes FAIL.
 */
package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

import android.content.Context
import android.content.Intent

class GlobalBroadcastExecutor(intent: Intent, isEnabled: Boolean) : ExecuteIntent(intent, "global_broadcast", isEnabled) {
    override suspend fun execute(context: Context): ExecuteResult {
        return try {
            // The handler is set up before sending, so it is ready before the reply can arrive.
            resultHandler.setUp(context)
            context.sendBroadcast(intent)
            resultHandler.waitingResult(context)
        } catch (e: Exception) {
            ExecuteResult.FAIL
        }
    }
}
