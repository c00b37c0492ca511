/*
 * Specializes ServiceFactory for the main backend by supplying two interceptors. The converter,
 * call adapter, log level and base URL are passed straight to the base class. The app type, secret
 * and server version code are handed only to the request interceptor.
 */
package com.quadeno.zalo.assistant.core.data.base.network

import retrofit2.CallAdapter
import retrofit2.Converter
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class KikiNetworkServiceFactory(converterFactory: Converter.Factory,
                                callAdapterFactory: CallAdapter.Factory?,
                                logLevel: HttpLoggingInterceptor.Level,
                                baseUrl: String,
                                val kikiAppType: String,
                                val kikiAppSecret: String,
                                val serverVersionCode: Int)
    : ServiceFactory(converterFactory, callAdapterFactory, logLevel, baseUrl) {
    /**
     * The signing interceptor is listed before the one that rewrites 204 responses as 500.
     */
    override fun interceptors(): List<Interceptor> {
        return listOf(
                KikiNetworkRequestInterceptor(kikiAppType, kikiAppSecret, serverVersionCode),
                KikiNetworkEmptyToErrorInterceptor()
        )
    }
}
