package userinfo

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult

/**
 * Refreshes the signed-in user's stored info when the main screen comes back: the activation info
 * is fetched again, and the use case stores it for the next offline start. Without a login there is
 * nothing to refresh.
 */
class UserInfoRefresher(
    private val authenticateUseCase: AuthenticateUseCase,
) {
    suspend fun refresh() {
        if (authenticateUseCase.getAuthenInfo() !is KSuccessResult) return
        authenticateUseCase.getActivateInfo()
    }
}
