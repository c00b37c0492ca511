/*
 * Moshi-decoded form of a welcome-message rule response; missing periodUpdate and lastUpdated
 * default to -1 and the current time, and toWelcomeMsgRule copies the fields into a
 * WelcomeMessageRule.
 */
package ai.zalo.kiki.auto.specific.welcome_message.data

import com.squareup.moshi.Json

data class WelcomeMessageRuleDAO(val code: Int,
                                 val data: WelcomeMessageRule.Context,
                                 @Json(name = "periodUpdate") val periodUpdate: Int = -1,
                                 @Json(name = "lastUpdated") val lastUpdated: Long = System.currentTimeMillis()
                                 ) {

    fun toWelcomeMsgRule(): WelcomeMessageRule {
        // No server time is passed here, and the Response extension sets serverTimeInMilli
        // afterward from the Date header.
        return WelcomeMessageRule(code, data, lastUpdated, periodUpdate)
    }
}
