/*
 * Contract for delivering a batch of log lines, with the outcome as a KResult.
 */
package ai.zalo.kiki.core.app.logging.base.service

import ai.zalo.kiki.core.data.type.KResult

interface LoggingService {
    suspend fun sendLog(logList: List<String>): KResult<Any>
}
