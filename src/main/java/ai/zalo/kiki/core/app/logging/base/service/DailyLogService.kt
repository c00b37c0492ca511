/*
 * Contract for logging an app-open event, answering with success.
 */
package ai.zalo.kiki.core.app.logging.base.service

interface DailyLogService {
    suspend fun logOpenApp(authHeader: String?, deviceToken: String?, data: HashMap<String, String>): Boolean
}
