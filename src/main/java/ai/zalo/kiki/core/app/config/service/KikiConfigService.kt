/*
 * Declares a suspending fetch of a fresh AppConfig from the server, wrapped in KResult.
 */
package ai.zalo.kiki.core.app.config.service

import ai.zalo.kiki.core.data.type.KResult
import app.config.AppConfig

interface KikiConfigService {
    suspend fun getNewConfigFromServer(): KResult<AppConfig>
}
