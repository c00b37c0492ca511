/*
 * Reports one heartbeat call as a log entry with code 14, whose base class also injects elapsed
 * time. The constructor fixes the call result, login state and device fields. networkHealth is a
 * mutable field that callers may set before the entry is serialized; otherwise it stays 0.0.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2LoggableInjectElapsedTime
import ai.zalo.kiki.core.data.time.currentUnixTimestamp
import json.JsonObject

class HeartbeatLog(
    private val callHeartbeatSuccess: Boolean,
    private val isLogin: Boolean,
    private val timestamp: Long,
    private val heartBeatModel: String,
    private val heartBeatDistribution: String,
    private val heartBeatDevice: String,
    private val heartBeatDeviceId: String,
    actionLogV2: ActionLogV2
) : ActionLogV2LoggableInjectElapsedTime(actionLogV2, 14) {
    var networkHealth: Double = 0.0

    override fun JsonObject.toLogContent() {
        // 0 when the heartbeat call succeeded, 1 otherwise
        put(if (!callHeartbeatSuccess) 1 else 0, "called_heart_beat_status")
        put("is_login", isLogin)
        put(networkHealth, "network_health")
        // Taken when toLogContent runs, so it reflects the time of serialization.
        put(currentUnixTimestamp(), "timestamp")
        put(heartBeatModel, "heart_beat_model")
        put(heartBeatDistribution, "heart_beat_distribution")
        put(heartBeatDevice, "heart_beat_device")
        put(heartBeatDeviceId, "heart_beat_device_id")
    }
}
