/*
 * Request lifecycle callbacks; onRetry passes an Int index alongside a Long maximum.
 */
package ai.zalo.kiki.core.app.view_contract

interface NLPStateListener {
    fun onStartRequest()
    fun onEndRequest()
    fun onRetryRequest()
    fun onRetry(retryIndex: Int, maxRetry: Long)
}
