/*
 * Network callback that fetches auto-update info on an IO coroutine each time a matching network
 * becomes available. It unregisters itself after the first successful fetch. Until then, every new
 * network triggers another attempt. If `connectivityManager` is still unassigned, reading the
 * lateinit property throws, `runCatching` swallows the exception, and the callback stays
 * registered.
 */
package app.update

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CheckUpdateMonitor(
    val context: Context
): ConnectivityManager.NetworkCallback(), KoinComponent {

    lateinit var connectivityManager: ConnectivityManager

    /**
     * When several transports are added, a network that has any one of them satisfies the request.
     */
    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private val versionCodeUseCase: VersionCodeUseCase by inject()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Each call makes its own scope, which is tied to no lifecycle. Fetches started from
        // several networks can therefore run at the same time.
        CoroutineScope(Dispatchers.IO).launch {
            if (versionCodeUseCase.getAutoUpdateInfo(24060402) is KSuccessResult) {
                // Stop listening once the update info has been fetched
                runCatching {
                    // `runCatching` also absorbs the exception thrown if another fetch has already
                    // unregistered this callback.
                    connectivityManager.unregisterNetworkCallback(this@CheckUpdateMonitor)
                }
            }
        }
    }
}
