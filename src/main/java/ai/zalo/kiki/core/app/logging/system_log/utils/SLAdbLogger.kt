/*
 * Fetches logcat lines from KLLogcatLogger.queryLogCat on the Default dispatcher, suspending the
 * caller until the list is ready; the given scope only supplies the surrounding context.
 */
package ai.zalo.kiki.core.app.logging.system_log.utils

import ai.zalo.kiki.core.data.system.KLLogcatLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object SLAdbLogger {
    suspend fun getAdbLog(coroutineScope: CoroutineScope): List<String> {
        return withContext(coroutineScope.coroutineContext + Dispatchers.IO) {
            async(Dispatchers.Default) {
                return@async KLLogcatLogger.queryLogCat()
            }.await()
        }
    }
}
