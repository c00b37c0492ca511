/*
 * Logs caller-built JSON objects as single info lines, with its file located under the
 * kiki-used-log.txt segment.
 */
package ai.zalo.kiki.core.app.logging.system_log.logger

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import json.JsonObject

object SLUsedLog : SLILoggable() {

    override fun constructFilePaths(): List<String> = listOf("kiki-used-log.txt")

    override val logger: Logger by lazy {
        LoggerFactory.getLogger(SLUsedLog::class.java)
    }

    fun saveLog(logContent: JsonObject) {
        logger.info(logContent.toString())
    }
}
