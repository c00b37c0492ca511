/*
 * Logs captured network request records under code 17 by turning each record into JSON with Moshi
 * and collecting the resulting objects into one array under "network_inspect".
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.network.interceptor.inspector.SherlockRequestLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import json.JsonArray
import json.JsonObject

class ASRNetworkInspectLog(
    actionLogV2: ActionLogV2,
    val sherlockRequestLogs: List<SherlockRequestLog>
) : ActionLogV2Loggable(actionLogV2, 17) {

    override fun JsonObject.toLogContent() {
        val jsonArray = JsonArray()

        sherlockRequestLogs.forEach {
            // A new Moshi instance and adapter are built for every record. The JSON string is
            // parsed back into a JsonObject so it nests as an object rather than as a string.
            val jsonSerializer: JsonAdapter<SherlockRequestLog> = Moshi.Builder().build().adapter(SherlockRequestLog::class.java)
            jsonArray.put(JsonObject(jsonSerializer.toJson(it)))
        }
        // An empty record list still writes an empty array under this key.
        put(jsonArray, "network_inspect")
    }
}
