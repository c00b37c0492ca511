/*
 * Offers comparison predicates that can be looked up by operator symbol, an HTTP executor that
 * retries failed calls, and a builder for a nested JSON search body. compare resolves an operator
 * string through OPERATORS and applies it to two boxed integers. executeWithRetry applies optional
 * headers and a body to a shared request builder, then recurses with a smaller count until a call
 * succeeds or the count runs out.
 */
package app.lazy

import ai.zalo.kiki.core.data.sharedutils.isSuccessfully
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import json.JsonObject

object SearchUtils {
    val EQUAL = { value: Comparable<Any?>, tar: Comparable<Any?> -> value == tar }

    /**
     * Only true when compareTo returns exactly 1; LESS_THAN likewise needs exactly -1.
     */
    val GREATER_THAN = { value: Comparable<Any?>, tar: Comparable<Any?> -> value.compareTo(tar) == 1 }

    val LESS_THAN = { value: Comparable<Any?>, tar: Comparable<Any?> -> value.compareTo(tar) == -1 }

    val NOT_EQUAL = { value: Comparable<Any?>, tar: Comparable<Any?> -> value != tar }

    val GREATER_OR_EQUAL = { value: Comparable<Any?>, tar: Comparable<Any?> ->
        EQUAL(value, tar) || GREATER_THAN(value, tar)
    }

    val LESS_OR_EQUAL = { value: Comparable<Any?>, tar: Comparable<Any?> ->
        EQUAL(value, tar) || LESS_THAN(value, tar)
    }

    /**
     * Built on first access; "=" and "==" both resolve to EQUAL.
     */
    val OPERATORS by lazy {
        mapOf<String, (Comparable<Any?>, Comparable<Any?>) -> Boolean>(
            ">=" to GREATER_OR_EQUAL,
            ">" to GREATER_THAN,
            "=" to EQUAL,
            "==" to EQUAL,
            "<=" to LESS_OR_EQUAL,
            "<" to LESS_THAN,
            "!=" to NOT_EQUAL
        )
    }

    // Values of different runtime classes never match; unknown operators yield false.
    @Suppress("UNCHECKED_CAST")
    fun compare(operator: String, integer: Int?, integer1: Int?): Boolean {
        // Example: compare(">=", 5, 3) finds both are java.lang.Integer, so GREATER_OR_EQUAL runs,
        // and 5.compareTo(3) == 1 gives true.
        val value = integer as Comparable<Any?>
        val tar = integer1 as Comparable<Any?>
        return value.javaClass.name == tar.javaClass.name && OPERATORS[operator]?.invoke(
            value,
            tar
        ) ?: false
    }

    // Retries recursively with the same builder until the retry count drops below zero.
    @Throws(SearchErrors.RetryException::class)
    fun executeWithRetry(
        client: OkHttpClient,
        i: Int,
        builder: Request.Builder,
        vararg extras: Pair<String, Any>
    ): Response {
        // The count is the number of retries left, so a first call with i = 2 allows up to three
        // attempts.
        if (i < 0) throw SearchErrors.RetryException("Network error" + "after reach max retryTimes")
        var response: Response?
        val map = extras.toMap()
        // Headers and body are read from the extras keys "extra:request_headers" and
        // "extra:request_body"; a value of the wrong type is treated as absent.
        val requestHeaders = map["extra:request_headers"] as? Map<String, String>
        val requestBody = map["extra:request_body"] as? String
        try {
            // Each attempt uses a derived client whose whole call is capped at 10 seconds.
            val newClient = client.newBuilder().callTimeout(10000, TimeUnit.MILLISECONDS).build()
            if (requestHeaders?.isNotEmpty() == true) {
                requestHeaders.forEach {
                    // This changes the caller's builder, so retries keep these headers and the
                    // POST body even though they pass no extras.
                    builder.header(
                        it.key, it.value
                    )
                }
            }
            requestBody?.run {
                builder.post(toRequestBody())
            }
            response = newClient.newCall(builder.build()).execute()
            if (response.isSuccessfully().not()) {
                response.close()
                response = null
            }
        } catch (e: Exception) {
            response = executeWithRetry(client, i - 1, builder)
        }
        return response ?: executeWithRetry(client, i - 1, builder)
    }

    /**
     * Each put passes the value first and the key name second, giving context.client, context.user
     * and a top-level query.
     */
    fun buildSearchBody(searchKey: String) = JsonObject().also {
        it.put(
            JsonObject().also {
                it.put(
                    JsonObject().also {
                        it.put("ANDROID", "clientName")
                        it.put("17.31.35", "clientVersion")
                        it.put("MOBILE", "platform")
                        it.put("Android", "osName")
                        it.put("13", "osVersion")
                        it.put(32, "androidSdkVersion")
                        it.put("vi", "hl")
                        it.put("VN", "gl")
                    }, "client"
                )
                it.put(JsonObject().also { it.put("lockedSafetyMode", false) }, "user")
            }, "context"
        )
        it.put(searchKey, "query")
    }
}
