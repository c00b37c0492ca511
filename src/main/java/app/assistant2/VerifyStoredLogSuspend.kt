/*
 * Passes an already built struggle-session record unchanged to the presenter's struggle interactor
 * for verification.
 */
package app.assistant2

import ai.zalo.kiki.core.app.assistant.AssistantPresenter
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO

suspend fun AssistantPresenter.verifyStoredLogSuspend(log: StruggleSessionsDTO) {
    struggleInteractor.verifyActionLog(log)
}
