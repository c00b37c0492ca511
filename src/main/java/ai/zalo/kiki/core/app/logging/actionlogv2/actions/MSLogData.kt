package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import androidx.annotation.Keep
import td.c_2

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
     * All four keys are written every time, even when a field is null.
     */
    fun putData(data: c_2) {
        data.y("max_speed", maxSpeed)
        data.y("way_id", wayId)
        data.y("md5", md5)
        data.y("error_message", errorMsg)
    }

}
