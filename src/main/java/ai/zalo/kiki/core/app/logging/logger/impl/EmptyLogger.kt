package ai.zalo.kiki.core.app.logging.logger.impl

import ai.zalo.kiki.core.app.logging.base.service.LoggingService
import ai.zalo.kiki.core.data.type.KSuccessResult

/**
 *
 * Just a empty implementation, replace it if you need logging feature
 *
 * */
class EmptyLogger : LoggingService {
    /**
     * Always reports success with an empty payload, so callers never see a failure.
     */
    override suspend fun sendLog(logList: List<String>) = KSuccessResult("")
}
