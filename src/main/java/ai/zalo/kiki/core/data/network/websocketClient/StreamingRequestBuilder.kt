/*
 * Supplies the OkHttp request used to open each streaming connection, and returns the latest one.
 */
package ai.zalo.kiki.core.data.network.websocketClient

import okhttp3.Request

interface StreamingRequestBuilder {
    fun buildRequest(): Request

    fun getLatestRequest(): Request
}
