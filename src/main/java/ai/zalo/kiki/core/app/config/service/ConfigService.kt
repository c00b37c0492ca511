/*
 * Declares a suspending fetch of app config as a string-keyed map wrapped in KResult.
 */
package ai.zalo.kiki.core.app.config.service

import ai.zalo.kiki.core.data.type.KResult

interface ConfigService {

    suspend fun getAppConfig(): KResult<Map<String, Any>>
}
