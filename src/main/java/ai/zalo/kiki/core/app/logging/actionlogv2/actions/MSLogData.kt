/*
 * Holds the max-speed fields for one log entry and writes them into a JSON object under snake_case
 * keys.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import androidx.annotation.Keep
import json.JsonObject

@Keep
data class MSLogData(
    val wayId: Long? = null,
    val md5: String? = null,
    val errorMsg: String? = null,
    val maxSpeed: Double? = null
) {
    override fun toString(): String {
        return "MSLogData(wayId=$wayId, md5=$md5, errorMsg=$errorMsg, maxSpeed=$maxSpeed)"
    }

    /**
     * All four fields are passed to put, nulls included.
     */
    fun putData(data: JsonObject) {
        data.put(maxSpeed, "max_speed")
        data.put(wayId, "way_id")
        data.put(md5, "md5")
        data.put(errorMsg, "error_message")
    }

}
