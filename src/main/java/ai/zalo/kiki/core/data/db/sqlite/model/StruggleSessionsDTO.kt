/*
 * An immutable data class holding one session record, so its equality, hashCode and copy cover all
 * sixteen constructor properties.
 */
package ai.zalo.kiki.core.data.db.sqlite.model

data class StruggleSessionsDTO(
    val ip: String,
    val networkOnline: Boolean,
    val networkType: String,
    val sdkVersion: Int,
    val sessionId: String,
    val sessionSource: String,
    val userId: String,
    val finalStatus: Int,
    val startTime: Long,
    val endTime: Long,
    val errorCode: Int,
    val errorDescription: String,
    val asrId: String = "",
    val requestId: String = "",
    val networkHealth: Double = -1.0,
    val actionCode: Int = 1
)
