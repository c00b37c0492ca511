/*
 * Flattens finished ASR, Kiki and TTS action logs into StruggleSessionsDTO records. Session, user
 * and network fields come from the wrapped actionLogV2, while the status, timing, error and id
 * fields come from the action log itself. All three stamp endTime with System.currentTimeMillis()
 * at conversion, so endTime records the moment of conversion, not a stored value.
 */
package ai.zalo.kiki.core.app.logging

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.KikiLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO

/**
 * A null network_online becomes false. ASR logs supply network_health directly, but requestId is
 * fixed to the string "-1" through (-1).toString().
 */
fun ASRLogV2.toStruggleSession() : StruggleSessionsDTO {
    return StruggleSessionsDTO(
        ip = this.actionLogV2.ip,
        networkOnline = this.actionLogV2.network_online ?: false,
        networkType = this.actionLogV2.network_type,
        sdkVersion = this.actionLogV2.sdk_version,
        sessionId = this.actionLogV2.session_id,
        sessionSource = this.actionLogV2.session_source,
        userId = this.actionLogV2.user_id,
        finalStatus = this.status,
        startTime = this.start_time,
        endTime = System.currentTimeMillis(),
        errorCode = this.error_code,
        errorDescription = this.error_description,
        asrId = this.asr_id,
        requestId = (-1).toString(),
        networkHealth = this.network_health,
        actionCode = this.actionCode
    )
}

fun KikiLogV2.toStruggleSession() : StruggleSessionsDTO {
    return StruggleSessionsDTO(
        ip = this.actionLogV2.ip,
        networkOnline = this.actionLogV2.network_online ?: false,
        networkType = this.actionLogV2.network_type,
        sdkVersion = this.actionLogV2.sdk_version,
        sessionId = this.actionLogV2.session_id,
        sessionSource = this.actionLogV2.session_source,
        userId = this.actionLogV2.user_id,
        finalStatus = this.status,
        startTime = this.start_time,
        endTime = System.currentTimeMillis(),
        errorCode = this.error_code,
        errorDescription = this.error_description,
        asrId = this.asr_id,
        requestId = this.request_id,
        networkHealth = -1.toDouble(),
        actionCode = this.actionCode
    )
}

/**
 * The same mapping as the Kiki version, including a networkHealth of -1.0 and false for a null
 * network_online.
 */
fun TTSLogV2.toStruggleSession() : StruggleSessionsDTO {
    return StruggleSessionsDTO(
        ip = this.actionLogV2.ip,
        networkOnline = this.actionLogV2.network_online ?: false,
        networkType = this.actionLogV2.network_type,
        sdkVersion = this.actionLogV2.sdk_version,
        sessionId = this.actionLogV2.session_id,
        sessionSource = this.actionLogV2.session_source,
        userId = this.actionLogV2.user_id,
        finalStatus = this.status,
        startTime = this.start_time,
        endTime = System.currentTimeMillis(),
        errorCode = this.error_code,
        errorDescription = this.error_description,
        asrId = this.asr_id,
        requestId = this.request_id,
        networkHealth = -1.toDouble(),
        actionCode = this.actionCode
    )
}
