/*
 * Turns an ASR log into a struggle session, setting fixed final status and error code and taking
 * the error description from the log, then hands it to the struggle interactor.
 */
package app.assistant2

import ai.zalo.kiki.core.app.assistant.AssistantPresenter
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2
import ai.zalo.kiki.core.app.logging.toStruggleSession

suspend fun AssistantPresenter.verifyAsrLogSuspend(asrLogV2: ASRLogV2) {
    val session = asrLogV2.toStruggleSession().copy(
        finalStatus = 2,
        errorCode = 120,
        errorDescription = asrLogV2.error_description
    )
    struggleInteractor.verifyActionLog(session)
}
