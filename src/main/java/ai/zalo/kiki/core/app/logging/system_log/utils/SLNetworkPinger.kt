/*
 * Builds a network diagnostic snapshot: public IP info plus ping results for four hosts, gathered
 * in parallel on the IO dispatcher and merged into one JsonObject with a record time. Both
 * functions run the caller's context on Dispatchers.Default, start every job before awaiting any,
 * and differ only in the ping count per host.
 */
package ai.zalo.kiki.core.app.logging.system_log.utils

import ai.zalo.kiki.core.data.network.ping.PingServer
import ai.zalo.kiki.core.data.system.NetworkInfo
import ai.zalo.kiki.core.data.time.KLTimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import json.JsonObject

object SLNetworkPinger {
    // Queries the public IP info and pings all hosts concurrently, then collects the results.
    suspend fun startPing(coroutineScope: CoroutineScope): JsonObject = withContext(coroutineScope.coroutineContext + Dispatchers.Default) {
        val ipLogDeferred = async(Dispatchers.IO) {
            NetworkInfo.queryNetworkInfo()
        }
        val pingGoogle = async(Dispatchers.IO) {
            PingServer.getPingResult("8.8.8.8")
        }
        val pingKiki = async(Dispatchers.IO) {
            PingServer.getPingResult("api.assistant.example")
        }
        val pingVNExpress = async(Dispatchers.IO) {
            PingServer.getPingResult("vnexpress.net")
        }
        val pingASR = async(Dispatchers.IO) {
            // Only the ASR host gets an explicit count of 5; the other three use getPingResult's
            // own default.
            PingServer.getPingResult("speech-socket.example", 5)
        }
        // The jobs already run concurrently, so awaiting in order costs about as long as the
        // slowest one; if any job throws, withContext cancels the others and rethrows.
        val publicIpInfo = ipLogDeferred.await()
        val ggPing = pingGoogle.await()
        val kikiPing = pingKiki.await()
        val vnexpressPing = pingVNExpress.await()
        val asrPing = pingASR.await()
        // Taken after every result arrives, so it marks the end of the measurement.
        val recordTime = KLTimeUtils.getCurrentTime()
        return@withContext JsonObject().apply {
            // put takes the value first and the key second.
            put(publicIpInfo, "public_ip_info")
            put(ggPing, "gg_ping")
            put(kikiPing, "kiki_ping")
            put(vnexpressPing, "vnexpress_ping")
            put(asrPing, "asr_ping")
            put(recordTime, "record_time")
        }
    }

    /**
     * The same count goes to all four hosts, so with the default of 1 the ASR host gets one ping
     * rather than startPing's five.
     */
    suspend fun startPingWithCount(coroutineScope: CoroutineScope, count: Int = 1): JsonObject = withContext(coroutineScope.coroutineContext + Dispatchers.Default) {
        val ipLogDeferred = async(Dispatchers.IO) { NetworkInfo.queryNetworkInfo() }
        val googlePing = async(Dispatchers.IO) { PingServer.getPingResult("8.8.8.8", count) }
        val kikiPingDeferred = async(Dispatchers.IO) { PingServer.getPingResult("api.assistant.example", count) }
        val vnexpressPing = async(Dispatchers.IO) { PingServer.getPingResult("vnexpress.net", count) }
        val asrPing = async(Dispatchers.IO) { PingServer.getPingResult("speech-socket.example", count) }
        val publicIpInfo = ipLogDeferred.await()
        val ggPing = googlePing.await()
        val kikiPing = kikiPingDeferred.await()
        val vnexpressPingResult = vnexpressPing.await()
        val asrPingResult = asrPing.await()
        val recordTime = KLTimeUtils.getCurrentTime()
        // Keys match startPing, so both results have one shape.
        return@withContext JsonObject().apply {
            put(publicIpInfo, "public_ip_info")
            put(ggPing, "gg_ping")
            put(kikiPing, "kiki_ping")
            put(vnexpressPingResult, "vnexpress_ping")
            put(asrPingResult, "asr_ping")
            put(recordTime, "record_time")
        }
    }
}
