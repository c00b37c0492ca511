/*
 * Reports whether any network the system's ConnectivityManager knows about is currently connected.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityChecker {
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Any failure while querying the networks counts as not connected.
        return runCatching {
            val connectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager
                .allNetworks
                .any { network ->
                    connectivityManager.getNetworkInfo(network)?.isConnected == true
                }
        }.getOrDefault(false)
    }
}
