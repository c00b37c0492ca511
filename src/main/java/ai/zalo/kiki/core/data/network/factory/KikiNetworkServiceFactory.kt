/*
 * Builds the Retrofit service factory for the app's own backend. It hands ServiceFactory an
 * interceptor list in a fixed order: the field-adding request interceptor, the 204-to-500
 * interceptor, then any process-wide add-ons, then the interceptors passed to the constructor.
 */
package ai.zalo.kiki.core.data.network.factory

import ai.zalo.kiki.core.data.db.KeyValueProvider
import ai.zalo.kiki.core.data.network.interceptor.InterceptorAddOns
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkEmptyToErrorInterceptor
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter

class KikiNetworkServiceFactory(
    converterFactory: Converter.Factory,
    callAdapterFactory: CallAdapter.Factory?,
    logLevel: HttpLoggingInterceptor.Level,
    urlProvider: KeyValueProvider,
    keyBaseUrl: String,
    val kikiAppType: String,
    val kikiAppSecret: String,
    val serverVersionCode: Int,
    timeout: Long = DEFAULT_NETWORK_QUERY_TIMEOUT,
    private val interceptors: List<Interceptor> = emptyList()
) : ServiceFactory(
    converterFactory,
    callAdapterFactory,
    logLevel,
    urlProvider,
    keyBaseUrl,
    timeout
) {
    override fun interceptors(): List<Interceptor> {
        return buildList {
            addAll(
                listOf(
                    KikiNetworkRequestInterceptor(
                        kikiAppType,
                        kikiAppSecret,
                        serverVersionCode
                    ),
                    KikiNetworkEmptyToErrorInterceptor()
                )
            )
            // InterceptorAddOns is read only when ServiceFactory builds its client, on the first
            // create call, so add-ons registered after that never reach this factory.
            addAll(InterceptorAddOns.interceptorLst)
            // The qualified this picks the constructor property rather than this function; these
            // run innermost and so see the request after the fields are added.
            addAll(this@KikiNetworkServiceFactory.interceptors)
        }
    }
}
