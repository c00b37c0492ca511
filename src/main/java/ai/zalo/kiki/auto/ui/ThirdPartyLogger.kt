/*
 * Forwards third-party log calls, tag and string map unchanged, to AnalyticsLogger.logEventMap.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService

class ThirdPartyLogger : ThirdPartyLogService {
    override fun log(tag: String, contents: Map<String, String>) {
        AnalyticsLogger.logEventMap(tag, contents)
    }
}
