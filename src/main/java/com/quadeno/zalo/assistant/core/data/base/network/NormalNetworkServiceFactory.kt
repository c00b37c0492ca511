package com.quadeno.zalo.assistant.core.data.base.network

import i.c
import i.j
import okhttp3.Interceptor
import okhttp3.b.a

class NormalNetworkServiceFactory(converterFactory: j.a,
                                  callAdapterFactory: c.a?,
                                  logLevel: a.a_2,
                                  baseUrl: String)
: ServiceFactory(converterFactory, callAdapterFactory, logLevel, baseUrl) {

    /**
     * Adds neither the Kiki signing fields nor the 204-to-500 rewrite.
     */
    override fun interceptors(): List<Interceptor> {
        return emptyList()
    }
}
