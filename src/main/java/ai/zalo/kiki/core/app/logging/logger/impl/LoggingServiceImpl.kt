/*
 * Sends a batch of log lines to a server through a SendLogAPI taken from the service provider's
 * logging factory. The API's response is wrapped in a success result. Any exception, including one
 * thrown while obtaining the API, becomes an error result instead of propagating.
 */
package ai.zalo.kiki.core.app.logging.logger.impl

import ai.zalo.kiki.core.app.logging.base.service.LoggingService
import ai.zalo.kiki.core.app.logging.base.service.SendLogAPI
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult

/**
 * Send log to server
 *
 * */
class LoggingServiceImpl(val serviceProvider: ServiceProvider) : LoggingService {
    override suspend fun sendLog(logList: List<String>): KResult<Any> {
        return kotlin.runCatching {
            val api = this.serviceProvider.getService(SendLogAPI::class.java, FactoryType.LOGGING)
            // Lines are joined into one string with "|" between them, so ["a", "b"] is sent as
            // "a|b"; a "|" inside a line is sent unchanged.
            return@runCatching KSuccessResult(api.sendLog(logList.joinToString(separator = "|")))
        }.getOrElse { KErrorResult(it) }
    }
}
