/*
 * Builds WelcomeMessageRule objects either from raw JSON through JsonObject or from a Retrofit
 * response holding a Moshi-decoded WelcomeMessageRuleDAO. Commands fill absent optional fields
 * with defaults, and rule parsing falls back to the local clock when a timestamp cannot be read.
 * The Response path takes server time from the HTTP Date header rather than from the body.
 */
package ai.zalo.kiki.auto.specific.welcome_message.data

import ai.zalo.kiki.core.app.dao.getIntDef
import ai.zalo.kiki.core.app.dao.getStringDef
import retrofit2.Response
import json.JsonArray
import json.JsonObject
import okhttp3.ResponseBody
import java.util.TimeZone
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

fun JsonObject.toWelcomeMsgCommand() = WelcomeMessageRule.Command(
        id = getString("id"),
        priority = getIntDef("priority", -1),
        message = getStringDef("message", ""),
        action = getStringDef("action", WelcomeMessageRule.Action.NOTHING.type),
        maxNumberOfTimes = getIntDef("maxNumberOfTimes", -1),
        audioLink = optString("audioLink", "").let { if (it.isEmpty()) null else it },
        updatedTime = optLong("updatedTime", System.currentTimeMillis()))

fun JsonArray?.toWelcomeMsgCommandList(): List<WelcomeMessageRule.Command> {
    // A null array gives an empty list; otherwise each index is parsed in order.
    return if (this == null) emptyList() else (0 until this.length()).map { this.getJSONObject(it).toWelcomeMsgCommand() }
}

fun JsonObject.toWelcomeMsgRule(): WelcomeMessageRule {
    val code = getInt("code")
    // data and version use the non-optional getters, unlike the two message arrays, which may be
    // absent.
    val data = getJSONObject("data").let {
        WelcomeMessageRule.Context(it.optJSONArray("onboardMessages").toWelcomeMsgCommandList(),
                it.optJSONArray("setupMessages").toWelcomeMsgCommandList(),
                it.getInt("version"))
    }
    // Any exception while reading, such as a missing key, falls back to the local clock.
    val serverTimeInMilli = try {
        getLong("serverTimeInMilli")
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
    val periodUpdate = getIntDef("periodUpdate", -1)
    val lastUpdated = try {
        getLong("lastUpdated")
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
    return WelcomeMessageRule(code, data, lastUpdated, periodUpdate, serverTimeInMilli)
}

@Throws(IOException::class)
fun ResponseBody.toWelcomeMsgRule() = JsonObject(string()).toWelcomeMsgRule()

fun Response<WelcomeMessageRuleDAO>.toWelcomeMsgRule(): WelcomeMessageRule {
    // Server time comes from the HTTP "Date" header; falls back to the local clock
    val requestTime = try {
        // A missing header makes the let yield null, so the outer !! throws and the catch uses the
        // local clock; an unparsable header takes the same path.
        raw().headers["Date"]?.let {
            // Locale.US keeps day and month names in English whatever the device locale is.
            val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            dateFormat.parse(it)!!.time
        }!!
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
    // body()!! throws when the response has no body, and the header time then overwrites
    // serverTimeInMilli on the converted rule.
    return this.body()!!.toWelcomeMsgRule().also { it.serverTimeInMilli = requestTime }
}
