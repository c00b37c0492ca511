/*
 * Runs a plugin by broadcasting its intent and then waiting up to three seconds for a boolean
 * reply on a fixed response action. A receiver is registered only while realExecute runs, and it
 * resumes a shared waiter guarded by a compare-and-set flag. The waiter's timed await gives the
 * result.
 */
package app.plugin

import ai.zalo.kiki.core.data.sharedutils.safeResume
import app.effect.CrashMarker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BroadcastPluginExecutor(
    command: String,
    notifyMsg: String,
    fallbackMsg: String,
    deviceType: String,
    private val pluginIntent: Intent?
) : PluginExecutor(command, notifyMsg, fallbackMsg, deviceType) {

    /**
     * This must be set before execution, because realExecute returns false when it is not.
     */
    lateinit var applicationContext: Context
    private val timeOutBroadcastResult: Long = 3000
    private val sPluginBroadcastResponseAction = "ai.zalo.kiki.action.PLUGIN_RECEIVER_RESPONSE_UPDATE"
    private val sWaitingPluginResultKey = "kiki_custom_plugin_waiting_result"
    private val waitingResultBR: CrashMarker<Boolean> = CrashMarker()
    /**
     * Reads the result extra and defaults to false when the intent or the extra is missing. The
     * compare-and-set lets only the first reply resume the waiter.
     */
    private val kikiPluginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val resultStr = intent?.getBooleanExtra(sWaitingPluginResultKey, false) ?: false
            try {
                if (waitingResultBR.resumed.compareAndSet(false, true)) {
                    waitingResultBR.myCont.safeResume(resultStr)
                }
            } catch (e: Exception) {
                // A failed resume is ignored
            }
        }
    }

    override suspend fun realExecute(): Boolean {
        if (!::applicationContext.isInitialized) {
            return false
        }
        // Any exception from registering, sending or awaiting gives false. The receiver is
        // unregistered in finally on every path that reaches the try.
        return try {
            val intentFilter = IntentFilter(sPluginBroadcastResponseAction)
            applicationContext.registerReceiver(kikiPluginReceiver, intentFilter)
            applicationContext.sendBroadcast(pluginIntent)
            waitingResultBR.awaitWithTimeout(timeOutBroadcastResult)
        } catch (ex: Exception) {
            false
        } finally {
            applicationContext.unregisterReceiver(kikiPluginReceiver)
        }
    }
}
