/*
 * Sends the intent through LocalBroadcastManager, so only receivers registered in this process see
 * it. It then waits 500 ms before asking the result handler for the outcome; any error becomes
 * FAIL.
 */
package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlinx.coroutines.delay

class LocalBroadcastExecutor(intent: Intent, isEnabled: Boolean) : ExecuteIntent(intent, "local_broadcast", isEnabled) {
    override suspend fun execute(context: Context): ExecuteResult {
        return try {
            resultHandler.setUp(context)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            delay(500)
            resultHandler.waitingResult(context)
        } catch (e: Exception) {
            ExecuteResult.FAIL
        }
    }
}
