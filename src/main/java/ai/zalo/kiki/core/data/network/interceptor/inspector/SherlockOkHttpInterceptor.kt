/*
 * Copies one OkHttp exchange into the SherlockRequestLog it was given. Request fields are written
 * before the call proceeds; the elapsed time, status, headers and length are written after it, or
 * the error message if proceeding throws. The same log object is written in place, so each call
 * overwrites the values of the previous one.
 */
package ai.zalo.kiki.core.data.network.interceptor.inspector

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Records the request and response passing through it into log. */
class SherlockOkHttpInterceptor(private val log: SherlockRequestLog) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        log.method = request.method
        log.requestUrl = request.url.toString()
        log.requestHeaders = request.headers.toString()
        log.requestContentType = request.body?.contentType()?.toString()
        log.requestBody = request.body?.let { body ->
            Buffer().also { body.writeTo(it) }.readUtf8()
        }
        // The start time is taken after the body has been copied, so buffering the body does not
        // count towards responseTime; a start at 1000 ms and a reply at 1250 ms gives 250.
        log.requestStartTime = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log.responseError = e.message ?: e.javaClass.name
            log.responseTime = System.currentTimeMillis() - log.requestStartTime
            // Rethrown after recording, so the caller still sees the failure.
            throw e
        }
        log.responseTime = System.currentTimeMillis() - log.requestStartTime
        log.protocol = response.protocol.toString()
        log.statusCode = response.code
        log.responseMessage = response.message
        log.responseHeaders = response.headers.toString()
        log.responseContentType = response.body?.contentType()?.toString()
        // contentLength() gives -1 when the length is unknown, so 0 is stored only when there is
        // no body.
        log.responseLength = response.body?.contentLength() ?: 0L
        log.isRedirect = response.isRedirect
        return response
    }
}
