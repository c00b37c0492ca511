/*
 * Process-wide registry of extra interceptors, which KikiNetworkServiceFactory appends to its
 * list.
 */
package ai.zalo.kiki.core.data.network.interceptor

import okhttp3.Interceptor

object InterceptorAddOns {

    /**
     * List interceptor support to global network
     */
    private val interceptorStore = mutableListOf<Interceptor>()

    val interceptorLst: List<Interceptor>
        get() = interceptorStore.toList()

    /**
     * Uses equals to skip an interceptor that is already held, so registering the same one twice
     * adds it only once.
     */
    fun addNewInterceptor(interceptor: Interceptor) {
        if (!interceptorStore.contains(interceptor)) {
            interceptorStore.add(interceptor)
        }
    }
}
