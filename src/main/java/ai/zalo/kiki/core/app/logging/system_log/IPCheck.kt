/*
 * Checks whether IPv4 and IPv6 are reachable by fetching one page for each, on its own background
 * thread. It keeps the latest outcome as a JSON string and reports the reachable IP type to
 * registered receivers. init and manualFetch clear pending work and queue an immediate fetch. Each
 * fetch then schedules the next one 15 seconds later, so polling continues indefinitely. Until the
 * first fetch finishes, readers get null addresses with zero timestamps, and receivers are told
 * Both.
 */
package ai.zalo.kiki.core.app.logging.system_log

import ai.zalo.kiki.core.data.network.raw.simpleGet
import ai.zalo.kiki.core.data.time.currentUnixTimestamp

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.CopyOnWriteArrayList

import json.JsonObject

object IPCheck {
    private val handler: Handler
    private var lastIPType: IPType = IPType.Both
    /**
     * A copy-on-write list lets receivers register from other threads while the fetch thread is
     * iterating over the list.
     */
    private var currentIPReceiverList: MutableList<IPCheckReceiver> = CopyOnWriteArrayList()
    private var lastIPUpdateJSONStr: String

    init {
        val handlerThread = HandlerThread("IPCheck").also {
            it.start()
        }
        handler = Handler(handlerThread.looper)
        lastIPUpdateJSONStr = createJSON(
            dataMap = mapOf(
                "ipv4" to null,
                "ipv4_fetch_timestamp" to 0L,
                "ipv6" to null,
                "ipv6_fetch_timestamp" to 0L
            )
        )
    }

    private fun createJSON(dataMap: Map<String, Any?>): String {
        return JsonObject().apply {
            dataMap.forEach { (key, value) ->
                // Missing values are written as JSON null
                put(value ?: JsonObject.NULL, key)
            }
        }.toString()
    }

    private fun fetch() {
        // Queued fetches are removed first, so a manual fetch replaces the pending delayed one
        // rather than starting a second repeating chain.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            lastIPUpdateJSONStr = fetchIPPages()
            scheduleFetch()
        }
    }

    private fun fetchIPPages(): String {
        val ipv4 = simpleGet("https://ipv4.assistant.example/")
        val ipv4Time = currentUnixTimestamp()
        val ipv6 = simpleGet("https://ipv6.assistant.example/")
        val ipv6Time = currentUnixTimestamp()

        // For example, if only the IPv4 page returns a body, the type is IPv4; if both calls
        // return null, it is None.
        lastIPType = when {
            ipv4 != null && ipv6 != null -> IPType.Both
            ipv4 != null -> IPType.IPv4
            ipv6 != null -> IPType.IPv6
            else -> IPType.None
        }

        // Receivers run on the IPCheck thread, before lastIPUpdateJSONStr is replaced with this
        // fetch's JSON.
        currentIPReceiverList.forEach {
            it.onCurrentIPType(lastIPType)
        }


        return createJSON(
            dataMap = mapOf(
                "ipv4" to ipv4,
                "ipv4_fetch_timestamp" to ipv4Time,
                "ipv6" to ipv6,
                "ipv6_fetch_timestamp" to ipv6Time
            )
        )
    }

    fun registerIPReceiver(receiver: IPCheckReceiver) {
        // The receiver is told the current type immediately, even if it is already registered; the
        // contains check only prevents a duplicate entry.
        receiver.onCurrentIPType(lastIPType)
        if (!currentIPReceiverList.contains(receiver)) {
            currentIPReceiverList.add(receiver)
        }
    }

    private fun scheduleFetch() {
        handler.postDelayed({
            lastIPUpdateJSONStr = fetchIPPages()
            scheduleFetch()
        }, SCHEDULED_TIME)
    }

    fun getLastIPFetchInfoString(): String {
        return lastIPUpdateJSONStr
    }

    fun init() {
        fetch()
    }

    fun manualFetch() {
        fetch()
    }
}

const val IP_FETCH_INFO_KEY = "ip_fetch_info"
/**
 * Delay in milliseconds between one fetch finishing and the next starting.
 */
private const val SCHEDULED_TIME = 15_000L
