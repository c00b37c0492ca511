/*
 * Writes each log line to Android logcat under one tag, at error level when the line starts with
 * "E" and at debug level otherwise, then always returns success.
 */
package ai.zalo.kiki.core.app.logging.logger.impl

import ai.zalo.kiki.core.app.logging.base.service.LoggingService
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult

import android.util.Log

class LoggingLocalLog : LoggingService {
    override suspend fun sendLog(logList: List<String>): KResult<Any> {
        logList.forEach {
            if (it.startsWith("E")) {
                Log.e(LOG_TAG, it)
            } else {
                Log.d(LOG_TAG, it)
            }
        }
        return KSuccessResult("")
    }

    companion object {
        private const val LOG_TAG = "KikiLog"
    }
}
