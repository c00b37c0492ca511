package app.assistant2

import ai.zalo.kiki.core.app.assistant.AssistantPresenter
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO
import android.os.SystemClock

/**
 * Reports the current session with status 0 and a 120 timeout.
 */
suspend fun AssistantPresenter.verifyActionLogSuspend() {

    val localSession = sessionState()
    val struggleSession: StruggleSessionsDTO = StruggleSessionsDTO(
        ip = localSession.ip,
        network_online = localSession.network_online == true,
        timeout = 120,
        error_description = "",
        session_id = localSession.session_id,
        sdk_version = localSession.sdk_version,
        session_source = localSession.session_source,
        user_id = localSession.user_id,
        is_wake_word_on = 4,
        status = 0,
        session_start = startUptimeMillis + (System.currentTimeMillis() - SystemClock.uptimeMillis()),
        session_end = System.currentTimeMillis(),
        network_type = localSession.network_type,
        action_log_id = localSession.cur_asr_id,
        request_id = localSession.curKikiLog?.request_id ?: "",
        network_health = localSession.curASRLog?.network_health ?: -1.0
    )
    struggleInteractor.verifyActionLog(struggleSession)

}
