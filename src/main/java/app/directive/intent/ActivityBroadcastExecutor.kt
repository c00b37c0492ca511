/*
 * Starts the intent as an activity with the options bundle and suspends until the result handler
 * reports the outcome.
 */
package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

import android.content.Context
import android.content.Intent
import android.os.Bundle

class ActivityBroadcastExecutor(intent: Intent, isEnabled: Boolean, val options: Bundle?) : ExecuteIntent(intent, "activity_broadcast", isEnabled) {
    override suspend fun execute(context: Context): ExecuteResult {
        return try {
            resultHandler.setUp(context)
            context.startActivity(intent, options)
            resultHandler.waitingResult(context)
        } catch (e: Exception) {
            // Any error, such as no activity matching the intent, is reported as REQUIRE_APP.
            ExecuteResult.REQUIRE_APP
        }
    }
}
