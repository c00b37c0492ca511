package app.diagnose.impl

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import ai.zalo.kiki.core.data.network.traceroute
import ai.zalo.kiki.core.data.sharedutils.extractHostName
import androidx.lifecycle.j1_2
import app.diagnose.DiagnoseResult
import oj.u_2

class DiagnoseHttpRequest(private val url: String) : DiagnoseNetworkBase(5000, 500) {
  private val httpClient = OkHttpQuickRequest(u_2.e)
  private var diagnoseLog: DiagnoseLog? = null

  override val queryUrl: String
    get() = url

  override suspend fun performRequest(): DiagnoseResult {
    val (code, msg) = httpClient.head(url)
    // Inclusive range: 404 counts as reachable, while 405, 500 or a negative code do not.
    val hasConnection = code in 200..404
    if (!hasConnection) {
      val hostUrl = extractHostName(url)
      // Runs only on failure and inside the base timeout, so the traceroute's time counts against
      // the 5000 ms.
      val pair = traceroute(hostUrl)
      val hostIp = pair.first
      // Skipped when setDiagnoseLog was never called.
      diagnoseLog?.addTraceRouteInfo(
        targetName = hostUrl,
        textResult = pair.second + j1_2.d("$hostUrl ($hostIp)")
      )
    }
    return DiagnoseResult(msg, code, hasConnection)
  }

  override fun setDiagnoseLog(log: DiagnoseLog) {
    diagnoseLog = log
  }
}
