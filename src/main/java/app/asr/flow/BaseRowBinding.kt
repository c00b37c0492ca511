/*
 * Runs a one-off network probe and logs the results. It builds a list of requests for
 * SherlockRequestLogCollector: a voice gateway entry that reuses the captured request's query and
 * headers, two backend hosts and two public sites. It passes the collected results, with the
 * action log, to ASRNetworkInspectLog to send. RequestInspector.inspecting is set to true for the
 * duration and reset in finally, even when building or collecting throws.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRNetworkInspectLog
import ai.zalo.kiki.core.data.network.interceptor.inspector.SherlockRequestLogCollector
import ai.zalo.kiki.core.data.network.interceptor.inspector.toSherlockHeadRequestComp
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import network.RequestInspector

class BaseRowBinding(
    private val request: Request,
    private val actionLog: ActionLogV2,
) {
    suspend fun  CoroutineScope.inspect() {
        try {
            RequestInspector.inspecting = true
            // Only the timestamp parameter in the query is replaced with the current time, for
            // example "id=7&timestamp=100" becomes "id=7&timestamp=<now>". If there is no
            // timestamp parameter, the search text is "timestamp=0" and usually nothing changes.
            // If the URL has no query, !! throws and the catch below handles it.
            SherlockRequestLogCollector.collect(
                this, arrayOf(
                "https://stream.voice-gateway.example?${
                    request.url.query!!.replace(
                        "timestamp=${request.url.queryParameter("timestamp") ?: 0}",
                        "timestamp=${System.currentTimeMillis()}"
                    )
                }".toSherlockHeadRequestComp(request.headers.toMap()),

                "https://backend.voice-assistant.example".toSherlockHeadRequestComp(),
                "https://recognition.voice-lab.example".toSherlockHeadRequestComp(),

                "https://vnexpress.net".toSherlockHeadRequestComp(),
                "https://google.com".toSherlockHeadRequestComp(),
            )).run {
                ASRNetworkInspectLog(actionLog, this).sendLog()

            }
        } catch (e: Exception) {
            // Failures are only printed and not rethrown, so the caller never sees that the probe
            // failed.
            e.printStackTrace()
        } finally {
            RequestInspector.inspecting = false
        }
    }
}
