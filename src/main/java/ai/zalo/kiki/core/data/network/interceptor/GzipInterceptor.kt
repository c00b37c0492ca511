package ai.zalo.kiki.core.data.network.interceptor

import cn.ResponseChecker
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Decodes a response body when ResponseChecker reports gzip. Other responses pass through
 * unchanged.
 */
class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (ResponseChecker.isGzipped(response)) response.unzipGzipIfNeeded() else response
    }
}
