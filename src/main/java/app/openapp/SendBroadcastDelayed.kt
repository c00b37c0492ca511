/*
 * Waits two seconds, then sends the given intent as a broadcast through the context.
 */
package app.openapp

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.delay

class SendBroadcastDelayed(
    val context: Context,
    val intent: Intent,
) {
    suspend fun execute() {
        delay(2000)
        context.sendBroadcast(intent)
    }
}
