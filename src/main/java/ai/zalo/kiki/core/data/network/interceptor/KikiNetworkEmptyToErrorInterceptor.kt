/*
 * Rewrites each 204 response's status to 500 and keeps its headers and body, so an empty reply is
 * handled as an error; other codes pass through untouched.
 */
package ai.zalo.kiki.core.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class KikiNetworkEmptyToErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (response.code == 204) {
            response.newBuilder().code(500).build()
        } else {
            response
        }
    }
}
