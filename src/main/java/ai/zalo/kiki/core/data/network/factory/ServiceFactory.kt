/*
 * Shared setup for Retrofit services. Each subclass supplies its interceptors. The first create
 * call builds one OkHttpClient and one Retrofit, and every later call reuses them. The base URL is
 * read from urlProvider under keyBaseUrl only at that moment, so later changes to it don't reach
 * this instance.
 */
package ai.zalo.kiki.core.data.network.factory

import ai.zalo.kiki.core.data.db.KeyValueProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

abstract class ServiceFactory constructor(
    private val converterFactory: Converter.Factory,
    private val callAdapterFactory: CallAdapter.Factory? = null,
    private val logLevel: HttpLoggingInterceptor.Level,
    private val urlProvider: KeyValueProvider,
    private val keyBaseUrl: String,
    private val timeout: Long = DEFAULT_NETWORK_QUERY_TIMEOUT
) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            client(getHttpClient())
            addConverterFactory(converterFactory)
            baseUrl(urlProvider.getStrOfKey(keyBaseUrl, ""))
            if (callAdapterFactory != null) {
                addCallAdapterFactory(callAdapterFactory)
            }
        }.build()
    }

    private fun getHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Interceptors run in the order they are added. The subclass list is therefore outermost.
        // The logging interceptor, added after it, sees the final request and the raw response.
        interceptors().forEach { builder.addInterceptor(it) }

        builder.addInterceptor(
            HttpLoggingInterceptor().apply { level = logLevel }
        )
        // One value in milliseconds covers connect, write and read; the default of 4000 gives four
        // seconds for each.
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
        return builder.build()
    }

    fun <T> create(serviceType: Class<T>): T {
        return retrofit.create(serviceType)
    }

    abstract fun interceptors(): List<Interceptor>

}
