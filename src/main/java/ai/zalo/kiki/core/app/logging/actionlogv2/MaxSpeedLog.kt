/*
 * Turns a max-speed error log (type id 11) into JSON: fillJson writes logType under "type" and a
 * "payload" object holding the message and the coordinates.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import n1.ActionLog
import n1.VoiceAudioConfig
import org.json.JSONArray
import org.json.JSONObject

class MaxSpeedLog(actionLogV2: VoiceAudioConfig) : ActionLog(actionLogV2) {
    val typeId = 11

    var logType: LogType = LogType.ERROR

    enum class LogType {
        ERROR
    }

    var coordinates: List<Pair<Double, Double>> = emptyList()
    var message: String = ""

    override fun getType() = typeId

    override fun fillJson(obj: JSONObject) {
        obj.put("type", logType)
        val payload = JSONObject()
        payload.put("message", message)

        val jsonArray = JSONArray()
        // Each pair becomes a lat/lon object, in list order: first goes to lat and second to lon.
        // An empty list yields an empty array.
        coordinates.forEach {
            val coordinate = JSONObject()
            coordinate.put("lat", it.first)
            coordinate.put("lon", it.second)
            jsonArray.put(coordinate)
        }
        payload.put("coordinates", jsonArray)
        obj.put("payload", payload)
    }
}
