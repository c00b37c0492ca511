/*
 * A ServiceFactory variant whose only custom interceptor decompresses gzip-encoded responses; it
 * adds no request fields, add-ons or 204 mapping.
 */
package ai.zalo.kiki.core.data.network.factory

import ai.zalo.kiki.core.data.db.KeyValueProvider
import ai.zalo.kiki.core.data.network.interceptor.GzipInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter

class NormalNetworkServiceFactory(
    converterFactory: Converter.Factory,
    callAdapterFactory: CallAdapter.Factory?,
    logLevel: HttpLoggingInterceptor.Level,
    urlProvider: KeyValueProvider,
    keyBaseUrl: String,
    timeout: Long = DEFAULT_NETWORK_QUERY_TIMEOUT
) : ServiceFactory(
    converterFactory,
    callAdapterFactory,
    logLevel,
    urlProvider,
    keyBaseUrl,
    timeout
) {
    /**
     * This runs ahead of the logging interceptor that ServiceFactory appends, so the log shows the
     * still-compressed response.
     */
    override fun interceptors(): List<Interceptor> {
        return listOf(
            GzipInterceptor()
        )
    }
}
