/*
 * Declares the logging contract that KikiLogInteractor implements. It covers heartbeat, open-app
 * and JSON log sends, and each one suspends and returns whether it succeeded.
 */
package ai.zalo.kiki.core.app.logging.base.logic

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase

interface KikiLogUseCase {
    suspend fun sendHeartBeat(
        authenticateUseCase: AuthenticateUseCase,
        data: HashMap<String, String>
    ): Boolean

    suspend fun sendLogOpenApp(data: HashMap<String, String>): Boolean

    suspend fun sendLogV2(
        jsonData: String
    ): Boolean
}
