/*
 * Passes gzip-encoded responses to unzipGzipIfNeeded, which checks the header again, and returns
 * every other response unchanged.
 */
package ai.zalo.kiki.core.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) response.unzipGzipIfNeeded() else response
    }
}
