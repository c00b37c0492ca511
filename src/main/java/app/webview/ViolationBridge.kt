package app.webview

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.webkit.JavascriptInterface
import app.violations.Violation
import json.JsonArray

/**
 * The JavaScript interface "kikiViolationApi" of a violation crawl. The page's scripts read the
 * directive's scripts by name (getScript) and hand back the violations as a JSON array of
 * {dateTime, location, offence, amount, status}, the shape the backend keeps them in
 * (onViolations), or a failure (onError).
 */
class ViolationBridge(private val apiParams: Map<String, String>) {

    /** The crawl this page belongs to; set by WebViewBridge.PageFinishedClient. */
    @Volatile
    var bridge: WebViewBridge? = null

    @JavascriptInterface
    fun getScript(name: String): String? = apiParams[name]

    @JavascriptInterface
    fun onViolations(json: String) {
        val result = try {
            KSuccessResult(parseViolations(json))
        } catch (e: Exception) {
            KErrorResult(e)
        }
        bridge?.finish(result)
    }

    @JavascriptInterface
    fun onError(message: String) {
        bridge?.finish(KErrorResult(Exception(message)))
    }

    private fun parseViolations(json: String): List<Violation> {
        val array = JsonArray(json)
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            Violation(
                item.optString("dateTime"),
                item.optString("location"),
                item.optString("offence"),
                item.optString("amount"),
                item.optString("status")
            )
        }
    }
}
