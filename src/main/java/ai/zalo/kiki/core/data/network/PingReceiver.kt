/*
 * Callback through which NetworkPing reports the result of each probe.
 */
package ai.zalo.kiki.core.data.network

interface PingReceiver {
    fun onNetworkAvailable(isAvailable: Boolean)
}
