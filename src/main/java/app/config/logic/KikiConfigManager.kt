/*
 * Serves ASR, NLU-retry and slow-network settings, first from the key-value store and then from
 * one successful server fetch. syncConfigs updates the ASR store, the slow-network field and its
 * stored JSON, and the NLU field and its stored text, so the next construction starts from these
 * values. NLU reads and writes share one lazily created monitor.
 */
package app.config.logic

import ai.zalo.kiki.core.app.config.IKikiConfigService
import ai.zalo.kiki.core.app.config.service.KikiConfigService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.config.AppConfig
import app.config.NluRetryConfig
import app.config.SlowNetworkConfig
import json.JsonException
import json.JsonObject

class KikiConfigManager(
    private val keyValueDB: KeyValueDBService,
    private val configService: KikiConfigService
) : IKikiConfigService {
    // Monitor guarding the NLU config
    private val lock = lazy { Any() }
    private val asrConfigCache = AsrConfigStore(keyValueDB)

    /**
     * Read from storage at construction; readSlowNetworkConfig never returns null, so the field
     * starts non-null.
     */
    private var currentSlowNetworkConfig: SlowNetworkConfig? = readSlowNetworkConfig()

    /**
     * Null when the key is absent or its stored text fails to parse, so getKikiNLUConfig falls
     * back to the default.
     */
    private var kikiNluConfig: NluRetryConfig? =
        if (keyValueDB.existValueOfKey("extra:nlu_config_key")) {
            try {
                NluRetryConfig.Parser.fromJson(
                    JsonObject(keyValueDB.getStrOfKey("extra:nlu_config_key", ""))
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

    override fun getASRConfig() = synchronized(asrConfigCache.asrConfig) { asrConfigCache.asrConfig }

    override fun getKikiNLUConfig() = synchronized(lock.value) { kikiNluConfig ?: NluRetryConfig.defaultConfig.value as NluRetryConfig }

    override fun getSlowNetworkConfig() = currentSlowNetworkConfig ?: readSlowNetworkConfig()

    private var synced = false

    override suspend fun syncConfigs(version: String) {
        // Once one fetch has succeeded, later calls return at once; a failed fetch leaves synced
        // false, so the next call retries.
        if (synced) return
        val kResult = configService.getNewConfigFromServer()
        if (kResult is KErrorResult) return
        synced = true
        kResult as KSuccessResult<AppConfig>
        asrConfigCache.updateConfig(kResult.data)
        synchronized(kResult) {
            val slowNetwork = kResult.data.slowNetworkConfig
            currentSlowNetworkConfig = slowNetwork
            val jsonStr = JsonObject().apply {
                put(JsonObject().apply {
                    // Stored under slow_network with the key readSlowNetworkConfig looks up, so
                    // the next instance reads this value back.
                    put(slowNetwork!!.maxNetworkHealthCheck, "max_network_health_check_when_asr_fail")
                }, "slow_network")
            }.toString()
            keyValueDB.saveStrValue("extra:key_slow_network_config", jsonStr)
        }
        saveNluConfig(kResult.data.nluConfig)
    }

    private fun readSlowNetworkConfig(): SlowNetworkConfig {
        val str = keyValueDB.getStrOfKey("extra:key_slow_network_config", "")
        return try {
            // A missing section or field gives 15 health checks, and so does a JsonException thrown while
            // parsing.
            SlowNetworkConfig(
                JsonObject(str)
                    .optJSONObject("slow_network")
                    ?.optInt("max_network_health_check_when_asr_fail", 15)
                    ?: 15
            )
        } catch (e: JsonException) {
            SlowNetworkConfig(15)
        }
    }

    private fun saveNluConfig(config: NluRetryConfig?) {
        synchronized(lock.value) {
            // A null NLU config from the server keeps both the current value and the stored entry.
            if (config != null) {
                kikiNluConfig = config
                keyValueDB.saveStrValue("extra:nlu_config_key", config.toString())
            }
        }
    }
}
