/*
 * Specializes ServiceFactory with no interceptors of its own and passes its four settings straight
 * to the base class, so requests built here carry no signing fields.
 */
package com.quadeno.zalo.assistant.core.data.base.network

import retrofit2.CallAdapter
import retrofit2.Converter
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class NormalNetworkServiceFactory(converterFactory: Converter.Factory,
                                  callAdapterFactory: CallAdapter.Factory?,
                                  logLevel: HttpLoggingInterceptor.Level,
                                  baseUrl: String)
: ServiceFactory(converterFactory, callAdapterFactory, logLevel, baseUrl) {

    /**
     * Adds no custom interceptors, which leaves requests unsigned and 204 responses unchanged.
     */
    override fun interceptors(): List<Interceptor> {
        return emptyList()
    }
}
