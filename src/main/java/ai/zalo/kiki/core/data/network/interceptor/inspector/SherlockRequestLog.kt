package ai.zalo.kiki.core.data.network.interceptor.inspector

import com.squareup.moshi.JsonClass

/** What one inspected HTTP exchange looked like; filled in by SherlockOkHttpInterceptor. */
@JsonClass(generateAdapter = true)
data class SherlockRequestLog(
    var method: String? = null,
    var requestHeaders: String? = null,
    var requestUrl: String = "",
    var requestBody: String? = null,
    var requestContentType: String? = null,
    var requestStartTime: Long = 0L,
    var protocol: String? = null,
    var statusCode: Int = 0,
    var responseHeaders: String? = null,
    var responseBody: String? = null,
    var responseContentType: String? = null,
    var responseLength: Long = 0L,
    var responseTime: Long = 0L,
    var responseError: String? = null,
    var responseMessage: String? = null,
    var isRedirect: Boolean = false
) {
    /** A copy of this log that records the failure e. */
    fun cloneWithException(e: Throwable): SherlockRequestLog =
        copy(responseError = e.message ?: e.javaClass.name)
}
