/*
 * Exposes the ASR, slow-network and NLU retry configs through plain getters, plus a suspend sync
 * keyed by user id.
 */
package ai.zalo.kiki.core.app.config

import app.config.AsrConfig
import app.config.NluRetryConfig
import app.config.SlowNetworkConfig

interface IKikiConfigService {
    fun getASRConfig(): AsrConfig
    fun getSlowNetworkConfig(): SlowNetworkConfig
    fun getKikiNLUConfig(): NluRetryConfig
    suspend fun syncConfigs(uid: String)
}
