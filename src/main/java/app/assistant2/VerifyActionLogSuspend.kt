/*
 * Builds a struggle-session record from the presenter's current session state and passes it to the
 * struggle interactor for verification.
 */
package app.assistant2

import ai.zalo.kiki.core.app.assistant.AssistantPresenter
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import android.os.SystemClock

suspend fun AssistantPresenter.verifyActionLogSuspend() {

    val localSession = sessionState()
    // startTime converts the uptime-based startUptimeMillis to wall-clock time by adding the
    // current offset between the clocks: start uptime 10000, uptime now 15000 and wall time
    // 1000000 give 995000, five seconds before endTime; networkOnline is false when network_online
    // is null.
    val struggleSession: StruggleSessionsDTO = StruggleSessionsDTO(
        ip = localSession.ip,
        networkOnline = localSession.network_online == true,
        errorCode = 120,
        errorDescription = "",
        sessionId = localSession.session_id,
        sdkVersion = localSession.sdk_version,
        sessionSource = localSession.session_source,
        userId = localSession.user_id,
        actionCode = 4,
        finalStatus = 0,
        startTime = startUptimeMillis + (System.currentTimeMillis() - SystemClock.uptimeMillis()),
        endTime = System.currentTimeMillis(),
        networkType = localSession.network_type,
        asrId = localSession.cur_asr_id,
        requestId = localSession.curKikiLog?.request_id ?: "",
        networkHealth = localSession.curASRLog?.network_health ?: -1.0
    )
    struggleInteractor.verifyActionLog(struggleSession)

}
