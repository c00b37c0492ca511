package com.quadeno.zalo.assistant.core.data.base.network

import okhttp3.Interceptor
import okhttp3.Response

// Handle 204 HTTP code return as SUCCESS
// Convert 204 to 500 to force convert body to error
class KikiNetworkEmptyToErrorInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This holds the response, not the request. Only a 204 is rewritten, and the body is kept.
        val request = chain.proceed(chain.request())
        return if (request.code == 204) {
            request.newBuilder().code(500).build()
        } else request
    }
}
