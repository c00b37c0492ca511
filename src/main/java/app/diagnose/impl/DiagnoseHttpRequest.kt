/*
 * Probes one URL with an HTTP HEAD request. When the probe fails, it adds a traceroute of the
 * URL's host to the injected log. Timing comes from the base class: each run waits 500 ms, then
 * gets 5000 ms for this method, including any traceroute.
 */
package app.diagnose.impl

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import ai.zalo.kiki.core.data.network.traceroute
import ai.zalo.kiki.core.data.sharedutils.extractHostName
import app.diagnose.DiagnoseResult

class DiagnoseHttpRequest(private val url: String) : DiagnoseNetworkBase(5000, 500) {
  private val httpClient = OkHttpQuickRequest(emptyList())
  private var diagnoseLog: DiagnoseLog? = null

  override val queryUrl: String
    get() = url

  override suspend fun performRequest(): DiagnoseResult {
    val (code, msg) = httpClient.head(url)
    // Any status from 200 to 404 counts as reachable, so a 404 still reports hasConnection true.
    // Only codes outside that range trigger the traceroute.
    val hasConnection = code in 200..404
    if (!hasConnection) {
      val hostUrl = url.extractHostName()
      val pair = traceroute(hostUrl)
      val hostIp = pair.first
      // This is skipped when setDiagnoseLog was never called. The traceroute's hop list gets the
      // host, followed by the first element of the pair, appended to it.
      diagnoseLog?.addTraceRouteInfo(
        domain = hostUrl,
        ip = pair.second + listOf("$hostUrl ($hostIp)")
      )
    }
    return DiagnoseResult(msg, code, hasConnection)
  }

  override fun setDiagnoseLog(log: DiagnoseLog) {
    diagnoseLog = log
  }
}
