/*
 * Fetches the configuration JSON from the server and assembles an AppConfig from its ASR,
 * slow-network and NLU-retry parts. Any exception along the way becomes a KErrorResult instead of
 * propagating.
 */
package app.config2

import ai.zalo.kiki.core.app.config.service.KikiConfigService
import ai.zalo.kiki.core.app.config.service.RKikiConfigService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.config.AppConfig
import app.config.AsrConfigParser
import app.config.NluRetryConfig
import app.config.SlowNetworkConfig
import okhttp3.ResponseBody
import json.JsonObject

class KikiConfigServiceImpl (
    serviceProvider: ServiceProvider
) : KikiConfigService {
    /**
     * Resolved once, when the object is built, and reused for every fetch.
     */
    private val configService: RKikiConfigService =
        serviceProvider.getService(RKikiConfigService::class.java, FactoryType.KIKI)

    override suspend fun getNewConfigFromServer(): KResult<AppConfig> {
        return try {
            // The call result is cast to ResponseBody, and string() reads the whole body. A failed
            // call, a wrong result type or malformed JSON throws and ends up in the catch below.
            val responseBody = configService.getConfig("") as ResponseBody
            val configJson = JsonObject(responseBody.string())
            val asrConfig = AsrConfigParser.fromJson(configJson)
            // The health-check count falls back to 15 when either the slow_network object or its
            // key is absent.
            val slowNetworkConfig = SlowNetworkConfig(
                configJson.optJSONObject("slow_network")
                    ?.optInt(
                        "max_network_health_check_when_asr_fail",
                        15
                    )
                    ?: 15
            )
            val retryFallbackConfig = NluRetryConfig.Parser.fromJson(configJson)
            val appConfig = AppConfig(asrConfig, slowNetworkConfig, retryFallbackConfig)
            KSuccessResult(appConfig)
        } catch (e: Exception) {
            KErrorResult(e)
        }
    }
}
