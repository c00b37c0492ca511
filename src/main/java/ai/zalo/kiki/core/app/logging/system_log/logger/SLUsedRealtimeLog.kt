/*
 * Gathers connectivity diagnostics on a background coroutine and logs them as one JSON line to the
 * "used_log_real_time" path. saveLog starts four async jobs (adb log lines, a ping result, a DNS
 * lookup of the voice host and a HEAD request to it), waits for all of them, then adds the current
 * time. The DNS and HEAD jobs have time limits and record "timeout" when they run out.
 */
package ai.zalo.kiki.core.app.logging.system_log.logger

import ai.zalo.kiki.core.app.logging.system_log.utils.SLAdbLogger
import ai.zalo.kiki.core.app.logging.system_log.utils.SLNetworkPinger
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import ai.zalo.kiki.core.data.time.KLTimeUtils
import json.JsonArray
import json.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.CancellationException

/**
 * Milliseconds allowed for the DNS lookup before TIMEOUT_DNS_DEFAULT_VAL is recorded instead.
 */
private const val TIMEOUT_RESOLVE_DNS = 2000L

private const val TIMEOUT_DNS_DEFAULT_VAL = "timeout"

/**
 * Milliseconds allowed for the HEAD request before TIMEOUT_HEAD_DEFAULT_VAL is recorded instead.
 */
private const val TIMEOUT_HEAD_REQUEST = 3500L

private const val TIMEOUT_HEAD_DEFAULT_VAL = "timeout"

object SLUsedRealtimeLog : SLILoggable() {
    override val logger: Logger by lazy { LoggerFactory.getLogger(SLUsedRealtimeLog::class.java) }

    override fun constructFilePaths(): List<String> = listOf("used_log_real_time")

    // Collects the diagnostics concurrently and writes them as a single JSON record.
    fun saveLog() {
        // launch returns at once, so callers never block, and each call writes its own separate
        // record.
        GlobalScope.launch(Dispatchers.Default) {
            val adbLog = async { SLAdbLogger.getAdbLog(this) }
            val networkLog = async { SLNetworkPinger.startPing(this) }
            val asrIp = async {
                try {
                    withTimeout(TIMEOUT_RESOLVE_DNS) {
                        NetworkTools.resolveDomainToIp("voice-socket.example")
                    }
                } catch (exception: CancellationException) {
                    TIMEOUT_DNS_DEFAULT_VAL
                }
            }
            val headHeader = async {
                try {
                    withTimeout(TIMEOUT_HEAD_REQUEST) {
                        OkHttpQuickRequest(emptyList()).head("https://voice-socket.example")
                    }
                } catch (exception: CancellationException) {
                    TIMEOUT_HEAD_DEFAULT_VAL
                }
            }
            // All four jobs already run in parallel, so the total wait is about that of the
            // slowest one, and record_time is taken only after every result is in.
            val networkLogResult = networkLog.await()
            val adbLogLines = adbLog.await()
            val asrIpResult = asrIp.await()
            val headHeaderResult = headHeader.await()
            val recordTime = KLTimeUtils.getCurrentTime()
            logger.info(JsonObject().apply {
                // put takes the value first and the key second.
                put(JsonArray().apply { adbLogLines.forEach { put(it) } }, "adb_log")
                put(networkLogResult, "network_log")
                put(asrIpResult, "asr_ip")
                put(headHeaderResult, "asr_head_header")
                put(recordTime, "record_time")
            }.toString())
        }
    }
}
