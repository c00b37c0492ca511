/*
 * Sends a need-login reason as a "need_login_reason_event" analytics event, wrapped in
 * NeedLoginLogAction.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.NeedLoginLogAction

object LoginReasonReporter : (String) -> Unit {
    override fun invoke(msg: String) {
        AnalyticsLogger.logEventWithAction(
            "need_login_reason_event",
            NeedLoginLogAction(msg)
        )
    }
}
