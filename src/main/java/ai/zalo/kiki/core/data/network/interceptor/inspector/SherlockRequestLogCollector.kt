/*
 * Sends HEAD requests for a batch of URLs concurrently and returns one SherlockRequestLog per URL,
 * in input order. Each request gets its own log, handed to a SherlockOkHttpInterceptor on a new
 * OkHttpQuickRequest, and runs under a 4000 ms timeout.
 */
package ai.zalo.kiki.core.data.network.interceptor.inspector

import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

internal object SherlockRequestLogCollector {
    /**
     * Milliseconds, time out for each HEAD request
     */
    private const val TIMEOUT_REQ = 4000L

    suspend fun collect(
        coroutineScope: CoroutineScope,
        urls: Array<SherlockHeadRequestComp>,
    ): List<SherlockRequestLog> {
        return urls.map { urlComp ->
            coroutineScope.async {
                val log = SherlockRequestLog()
                val interceptor = SherlockOkHttpInterceptor(log)

                try {
                    withTimeout(TIMEOUT_REQ) {
                        val rq = OkHttpQuickRequest(listOf(interceptor))
                        rq.head(
                            url = urlComp.url,
                            headers = urlComp.headers,
                        )
                        log
                    }
                } catch (e: Exception) {
                    // Any Exception, the timeout included, is turned into this URL's log carrying
                    // that exception, so the awaited list still gets an entry for it.
                    log.cloneWithException(e)
                }
            }
        }.map { it.await() }
    }
}
