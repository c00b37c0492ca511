/*
 * Gathers the results of a diagnostic run in public mutable fields: timestamps, recordings,
 * network checks, played audio and traceroutes. Callers fill these fields before the log is built
 * under code 16. toLogContent turns each field into JSON. getDataLog also prints the indented
 * result through handleLogging before returning it.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.type.toJSONArray
import ai.zalo.kiki.core.data.type.toPJSONArray
import json.JsonArray
import json.JsonObject

class DiagnoseLog(actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, 16) {

    var start_timestamp = 0L
    var end_timestamp = 0L
    /**
     * The counts are set separately from their lists, so num_recording need not match the size of
     * recording_lengths, and num_network_check need not match the size of network_check_results.
     */
    var num_recording: Int = 0
    var recording_lengths: List<Long> = mutableListOf()
    var recording_results: List<String> = mutableListOf()
    var num_network_check: Int = 0
    /**
     * Lists of pairs are written with toPJSONArray, while plain lists use toJSONArray.
     */
    var network_check_results: List<Pair<String, String>> = mutableListOf()
    var network_check_failed_logs: List<Pair<String, Boolean>> = mutableListOf()

    var audio_played_list: List<Int> = mutableListOf()
    var facebook_clicked = false
    /**
     * Unlike the other lists, this one is a val, so entries are appended to it, for example
     * through addTraceRouteInfo, and the list itself is never replaced.
     */
    val networkTracerouteResult: MutableList<Pair<String, List<String>>> = mutableListOf()

    /**
     * Duplicate domains are kept as separate entries, and each one becomes its own object in the
     * output.
     */
    fun addTraceRouteInfo(domain: String, ip: List<String>) {
        networkTracerouteResult.add(Pair(domain, ip))
    }

    override fun JsonObject.toLogContent() {
        put(start_timestamp, "start_timestamp")
        put(end_timestamp, "end_timestamp")

        put(num_recording, "num_recording")
        put(recording_lengths.toJSONArray(), "recording_lengths")
        put(recording_results.toJSONArray(), "recording_results")

        put(num_network_check, "num_network_check")
        put(network_check_results.toPJSONArray(), "network_check_results")

        put(audio_played_list.toJSONArray(), "audio_played_list")
        put("facebook_clicked", facebook_clicked)
        // Each traceroute entry becomes a one-key object keyed by its domain. For example, ("d",
        // ["h1","h2"]) gives {"d":["h1","h2"]} as one element of this array. An empty IP list
        // gives an empty array under that domain.
        put(JsonArray().apply {
            networkTracerouteResult.forEach {
                put(JsonObject().apply {
                    val domain = it.first
                    val ips = JsonArray().apply {
                        it.second.forEach { ip ->
                            put(ip)
                        }
                    }
                    put(ips, domain)
                })
            }
        }, "network_traceroute_result")

    }

    override fun getDataLog(): JsonObject {
        val json = super.getDataLog()
        // toString(2) indents the JSON by two spaces. The same object is returned, so printing it
        // does not change what is sent.
        handleLogging("[DiagnoseLog]: ${json.toString(2)}")
        return json
    }

}
