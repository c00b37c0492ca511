/*
 * Runs a background network health probe every ten seconds and keeps the latest coordinate and the
 * latest probe result, so both can be attached to outgoing logs. init starts one coroutine that,
 * on each cycle, runs a ping, a chain of DNS lookups and four HEAD probes at the same time, then
 * stores the combined JSON through pushNetworkMonitorLog. callHead gives each HEAD probe a
 * three-step fallback and ends in a failure object instead of throwing. wrap reads whatever was
 * last stored, so before init or before the first cycle finishes it reports the initial
 * placeholder values.
 */
package ai.zalo.kiki.core.app.logging.system_log

import ai.zalo.kiki.core.app.logging.system_log.utils.SLNetworkPinger
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import ai.zalo.kiki.core.data.time.currentUnixTimestamp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import json.JsonObject

object MonitorLogManager {
    /**
     * Starts at (0.0, 0.0) with no provider until pushLatestCoord runs; it is volatile so that a
     * replacement made by pushLatestCoord is seen by wrap on another thread.
     */
    @Volatile
    private var lastCoord = CoordLogV2(Pair(0.0, 0.0))
    /**
     * Holds the record time together with the last probe result, and is (0, empty object) until
     * the first cycle finishes; each push replaces the whole pair, so only the newest cycle is
     * kept.
     */
    private var lastNetworkMonitorLog = Pair(0L, JsonObject())

    /**
     * Set true when init's coroutine starts and checked only at the top of each cycle; the loop
     * sets it false when an exception ends it.
     */
    internal var living = false
    /**
     * Holds "not_started" before init, is cleared to an empty string once the loop starts, and
     * then holds the exception's message or class name if the loop dies.
     */
    internal var reasonWhenDie = "not_started"

    internal fun pushNetworkMonitorLog(c: JsonObject) {lastNetworkMonitorLog = Pair(currentUnixTimestamp(), c)}

    /**
     * Each probe builds a fresh OkHttpQuickRequest; callHead treats a first value of -1 as a
     * failed attempt.
     */
    internal fun headTo(url: String): Pair<Int, String> = OkHttpQuickRequest(emptyList()).head(url)

    internal fun headForceIPv4(url: String): Pair<Int, String> = OkHttpQuickRequest(emptyList()).head(url, true)

    internal fun headDoH(url: String): Pair<Int, String> = OkHttpQuickRequest(emptyList()).head(url, false, true)

    /**
     * Starts callHead in the receiver scope without waiting for it, so init can run all four HEAD
     * probes alongside the ping and DNS work.
     */
    internal fun CoroutineScope.constructHeadAsync(url: String): Deferred<JsonObject> = async {callHead(url)}

    /**
     * withTimeout throws TimeoutCancellationException, which is a CancellationException, so both a
     * timeout and a -1 result move on to the next attempt. Any other exception stops the chain at
     * that step and is reported with its message.
     */
    internal suspend fun callHead(url: String): JsonObject {
        /** HEAD thường, nếu hết giờ thì thử ép IPv4, rồi DoH; mỗi lần tối đa 3s */
        return try {
            withTimeout(3000L) {
                val headResult = headTo(url)
                if(headResult.first == -1) throw CancellationException("")
                JsonObject().also {
                    it.put(headResult, "head_result")
                    it.put("normal", "type")
                }
            }
        }
        catch (e: CancellationException){
            try {
                withTimeout(3000L) {
                    val headResult = headForceIPv4(url)
                    if(headResult.first == -1) throw CancellationException("")
                    JsonObject().also {
                        it.put(headResult, "head_result")
                        it.put("force_ipv4", "type")
                    }
                }
            }
            catch (e: CancellationException){
                try {
                    withTimeout(3000L){
                        val headResult = headDoH(url)
                        if(headResult.first == -1) throw CancellationException("")
                        JsonObject().also {
                            it.put(headResult, "head_result")
                            it.put("doh", "type")
                        }
                    }
                }catch (e: CancellationException){
                    // Reached only when the DoH attempt also timed out or returned -1.
                    JsonObject().apply {
                        put("fail", "head_result")
                        put("timeout_all", "reason")
                    }
                }catch (e: Exception){
                    JsonObject().apply {
                        put("fail", "head_result")
                        put(e.message ?: "null_exception", "reason")
                    }
                }
            }
            catch (e: Exception){
                JsonObject().apply {
                    put("fail", "head_result")
                    put(e.message ?: "null_exception", "reason")
                }}
        }catch (e: Exception){
            // A non-cancellation exception on the first attempt lands here, so neither the IPv4
            // attempt nor the DoH attempt is tried.
            JsonObject().apply {
                put("xui", "head_result")
                put("normal", "type")
            }

        }

    }




    fun init(){
        // Each call launches a new loop in GlobalScope and keeps no handle to it; the loop stops
        // only when living becomes false or an exception reaches the catch below.
        GlobalScope.launch {
            living = true
            reasonWhenDie =""

            try {
                while (living) {

                    val networkPingAsync = async{
                        // lấy kết quả ping 3 lần
                        try {
                            // If the ping fails, an empty object is used so the cycle can still
                            // log.
                            SLNetworkPinger.startPingWithCount(this, 3)
                        }catch (e: Exception){
                            JsonObject()
                        }
                    }
                    val nativeDNSResolve = async {
                        // Updated after each lookup, so on a timeout it names the last domain that
                        // resolved. For example, if the third lookup hangs past 5s, the result
                        // holds only last_dns_success = "nlp".
                        var lastDNSSuccess = "none"
                        try {
                            withTimeout(5000L) {
                                JsonObject().apply {
                                    put(NetworkTools.resolveDomainToIp("recognizer-gateway.example"), "asr_dns")
                                    lastDNSSuccess = "asr"
                                    put(NetworkTools.resolveDomainToIp("assistant-backend.example"), "nlp_dns")
                                    lastDNSSuccess = "nlp"
                                    put(NetworkTools.resolveDomainToIp("voice-synthesis.example"), "tts_dns")
                                    lastDNSSuccess = "tts"
                                    put(NetworkTools.resolveDomainToIp("accounts-portal.example"), "zalo_dns")
                                    lastDNSSuccess = "zalo"
                                    put(NetworkTools.resolveDomainToIp("google.com"), "google_dns")
                                    lastDNSSuccess = "google"
                                    }
                                }
                            }
                            catch (e: CancellationException){
                                JsonObject().also { c->
                                    c.put(lastDNSSuccess, "last_dns_success")
                                }
                            }

                        }

                        // These four probes start at once and run alongside the ping and DNS jobs,
                        // so a cycle lasts about as long as its slowest job.
                        val headAsrDeferred = constructHeadAsync("https://recognizer-gateway.example")
                        val headNlpDeferred = constructHeadAsync("https://assistant-backend.example")
                        val headTTSDeferred = constructHeadAsync("https://voice-synthesis.example")
                        val headGoogleDeferred = constructHeadAsync("https://google.com")


                        // The JSON is built only after every job has finished, because the results
                        // are awaited one after another in a fixed order.
                        val monitorLog = JsonObject().also {
                            it.put(networkPingAsync.await(), "network_ping"); it.put( nativeDNSResolve.await(), "native_dns_resolve")
                            ; it.put( headAsrDeferred.await(), "head_asr")
                        ; it.put( headNlpDeferred.await(), "head_nlp")
                        ; it.put( headTTSDeferred.await(), "head_tts")
                        ; it.put( headGoogleDeferred.await(), "head_google") }

                        // The result is stored before the delay, so the next cycle starts about
                        // 10s after this one ends, not 10s after it began.
                        pushNetworkMonitorLog(monitorLog)
                        // mỗi vòng lặp cách nhau 10s, gồm 3 cú ping
                        delay(10_000L)
                    }
                }
                catch (e: Exception){
                    // An exception that escapes while awaiting the jobs lands here and ends the
                    // loop; wrap then reports living as false with this reason.
                    living = false
                    reasonWhenDie = e.message ?: e.javaClass.simpleName
                }
            }


    }

    /**
     * Replaces the previous coordinate entirely, so wrap only ever reports the most recent one.
     */
    fun pushLatestCoord(coord: Pair<Double, Double>, provider: CoordProvider){
        // A new coordinate object is filled in, then published with one assignment.
        lastCoord = CoordLogV2(coord).also {
            it.provider = provider
            it.recordTime = currentUnixTimestamp()
        }
    }

    /**
     * Attaches the current snapshot under "monitor_result" in the caller's object. Any exception
     * is swallowed, which leaves logContent without that entry.
     */
    fun wrap(logContent: JsonObject){
        try {
            val monitorResult = JsonObject()
            monitorResult.put(lastCoord.toJSON(), "latest_coord")
            // Reports record_time 0 and an empty info object until the first probe cycle has been
            // pushed.
            monitorResult.put(JsonObject().also { c-> c.put(lastNetworkMonitorLog.first, "record_time"); c.put(lastNetworkMonitorLog.second, "info") }, "latest_network_monitor")
            monitorResult.put("living", living)
            monitorResult.put(reasonWhenDie,"die_reason")
            logContent.put(monitorResult, "monitor_result")
        }catch (e: Exception){

        }

    }
}
