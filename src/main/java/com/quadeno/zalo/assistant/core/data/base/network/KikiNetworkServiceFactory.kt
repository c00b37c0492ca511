package com.quadeno.zalo.assistant.core.data.base.network

import i.c
import i.j
import okhttp3.Interceptor
import okhttp3.b.a

class KikiNetworkServiceFactory(converterFactory: j.a,
                                callAdapterFactory: c.a?,
                                logLevel: a.a_2,
                                baseUrl: String,
                                val kikiAppType: String,
                                val kikiAppSecret: String,
                                val serverVersionCode: Int)
    : ServiceFactory(converterFactory, callAdapterFactory, logLevel, baseUrl) {
    /**
     * Gives this factory form signing with the app type, secret and version code, plus the
     * 204-to-500 rewrite.
     */
    override fun interceptors(): List<Interceptor> {
        return listOf(
                KikiNetworkRequestInterceptor(kikiAppType, kikiAppSecret, serverVersionCode),
                KikiNetworkEmptyToErrorInterceptor()
        )
    }
}
