/*
 * Turns a reply broadcast into an ExecuteResult. setUp registers a receiver for broadcasts whose
 * action equals key. waitingResult then suspends on a waiter until the receiver hands it the int
 * extra, maps that code through results, and unregisters the receiver in its finally block.
 */
package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.directive_handler.data.execute_intent.IResultHandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class BroadcastResultHandler(key: String, createdAt: Long, extraKey: String) : IntentResultMap(key, createdAt, extraKey), IResultHandler {
    private val resultWaiter = BroadcastWaiter()

    override fun setUp(context: Context) {
        try {
            context.registerReceiver(receiver, IntentFilter(key))
        } catch (e: Exception) {
        }
    }

    override suspend fun waitingResult(context: Context): ExecuteResult {
        return try {
            try {
                // Suspends until the receiver resumes the waiter; a value that is not an Int fails
                // the cast below and ends as FAIL.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { resultWaiter.awaitWithTimeout(createdAt, it) }
                (result as Int).let { code ->
                    val item = results.firstOrNull { it.code == code } ?: results.firstOrNull { it.code == fallbackCode }
                    // Codes with no entry use the fallbackCode entry. The entry's directiveMapType
                    // is matched to an ExecuteResult name ignoring case, so "require_app" gives
                    // REQUIRE_APP. With no name match, the timeout entry gives TIMEOUT_ACTION and
                    // anything else gives FAIL.
                    ExecuteResult.values().firstOrNull { it.name.equals(item?.directiveMapType, true) }
                        ?: if (item?.code == timeoutCode) ExecuteResult.TIMEOUT_ACTION else ExecuteResult.FAIL
                }
            } catch (e: Exception) {
                ExecuteResult.FAIL
            }
        } finally {
            context.unregisterReceiver(receiver)
        }
    }

    private val receiver = ResultExtraReceiver(extraKey, this)

    class ResultExtraReceiver(private val extraKey: String, private val handler: BroadcastResultHandler) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing intent or a missing extra is reported as code -1.
            if (intent == null || !intent.hasExtra(extraKey)) {
                handler.resultWaiter.resume(-1)
            }

            val code = intent?.getIntExtra(extraKey, -1) ?: -1
            try {
                handler.resultWaiter.resume(code)
            } catch (e: Exception) {
                handler.resultWaiter.resume(-1)
            }
        }
    }
}
