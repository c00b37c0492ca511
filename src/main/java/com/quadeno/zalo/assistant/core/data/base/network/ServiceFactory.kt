/*
 * Builds one Retrofit instance the first time create is called, from the constructor arguments and
 * the subclass's interceptors.
 */
package com.quadeno.zalo.assistant.core.data.base.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Builds the Retrofit services of the older data layer against one fixed base URL; subclasses
 * add their interceptors.
 */
abstract class ServiceFactory(
    private val converterFactory: Converter.Factory,
    private val callAdapterFactory: CallAdapter.Factory?,
    private val logLevel: HttpLoggingInterceptor.Level,
    private val baseUrl: String
) {
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().apply {
            // interceptors() is read once, at that first create, so anything it would return later
            // is not used. The logging interceptor is added after them, so it logs requests as
            // they have already changed them.
            interceptors().forEach { addInterceptor(it) }
            addInterceptor(HttpLoggingInterceptor().apply { level = logLevel })
        }.build()
        Retrofit.Builder().apply {
            client(client)
            addConverterFactory(converterFactory)
            baseUrl(baseUrl)
            // With no call adapter factory, only Retrofit's built-in adapters apply.
            callAdapterFactory?.let { addCallAdapterFactory(it) }
        }.build()
    }

    fun <T> create(serviceType: Class<T>): T = retrofit.create(serviceType)

    abstract fun interceptors(): List<Interceptor>
}
