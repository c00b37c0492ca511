/*
 * Posts an app-open log and returns true only when the reply's JSON code is 0; any exception
 * yields false.
 */
package ai.zalo.kiki.core.app.logging.base.service

import ai.zalo.kiki.core.app.dao.getIntDef
import json.JsonObject

internal class DailyLogServiceImpl(
        private val kikiLogAPI: KikiLogAPI
) : DailyLogService {
    override suspend fun logOpenApp(authHeader: String?, deviceToken: String?, data: HashMap<String, String>): Boolean {
        try {
            // Null header or token is sent as an empty string.
            val responseBody = kikiLogAPI.sendLogOpenApp(authHeader.orEmpty(), deviceToken.orEmpty(), data)
            return responseBody.string()
                    .let { JsonObject(it) }
                    .getIntDef("code", -1) == 0
        } catch (e: Exception) {
            return false
        }
    }
}
