/*
 * Callback contract for a network download check, reporting either the measured download time or
 * failure.
 */
package ai.zalo.kiki.core.data.network

interface NetworkCheckDownloadCB {
    fun onFinish(downloadTime : Double)
    fun onFailed()
}
