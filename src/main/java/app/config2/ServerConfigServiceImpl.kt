/*
 * Downloads the server configuration with a time limit and logs the raw body. Only when the
 * response code is 0 does it return the data object as a map; every other outcome becomes a
 * KErrorResult.
 */
package app.config2

import ai.zalo.kiki.core.app.config.api.KikiConfigAPI
import ai.zalo.kiki.core.app.config.service.ConfigService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toMap
import okhttp3.ResponseBody
import json.JsonObject
import kotlinx.coroutines.withTimeout

class ServerConfigServiceImpl (private val serviceProvider: ServiceProvider) : ConfigService {
    override suspend fun getAppConfig(): KResult<Map<String, Any>> {
        // Looked up again on every call rather than stored in a field.
        val configService: KikiConfigAPI = serviceProvider.getService(KikiConfigAPI::class.java, FactoryType.KIKI)
        return try {
            // A response slower than 3000 ms raises TimeoutCancellationException, which is an
            // Exception subtype, so a timeout also ends as a KErrorResult.
            val responseBody =  withTimeout(3000) {
                configService.getAppConfig("")
            } as ResponseBody
            val responseBodyAsString = responseBody.string()
            handleLogging("server_config: $responseBodyAsString")
            val responseJson = JsonObject(responseBodyAsString)

            val code = responseJson.optInt("code", -1)
            // With -1 as the fallback, only an explicit 0 passes; for example, a code of 5 yields
            // the error "Error code 5".
            if (code != 0) {
                return KErrorResult(Throwable("Error code $code"))
            }
            val data = responseJson.getJSONObject("data")
            val map = data.toMap()
            KSuccessResult(map)
        } catch (e: Exception) {
            KErrorResult(e)
        }
    }
}
