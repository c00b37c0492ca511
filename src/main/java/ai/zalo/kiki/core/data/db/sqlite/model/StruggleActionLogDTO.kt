/*
 * Carries one action's result: network state, session and user ids, status, start and end times,
 * and error details. asrId and requestId default to empty, and networkHealth defaults to -1.0.
 */
package ai.zalo.kiki.core.data.db.sqlite.model

data class StruggleActionLogDTO(
    val actionCode: Int,
    val ip: String,
    val networkOnline: Boolean,
    val networkType: String,
    val sdkVersion: Int,
    val sessionId: String,
    val sessionSource: String,
    val userId: String,
    val status: Int,
    val startTime: Long,
    val endTime: Long,
    val errorCode: Int,
    val errorDescription: String,
    val asrId: String = "",
    val requestId: String = "",
    val networkHealth: Double = -1.0,
)
