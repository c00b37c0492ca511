package app.vad.health

import ai.zalo.kiki.core.vad_offline.network.network_health.NetworkHealthService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.NetworkInterface

/**
 * Checks the device's network once: the score is the number of network interfaces that are up,
 * not loopback and hold an address, so 0.0 means no usable network.
 */
class NetworkHealthServiceImpl : NetworkHealthService {
    override suspend fun checkNetworkHealth(threshold: Double): Double = withContext(Dispatchers.IO) {
        try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .count { it.isUp && !it.isLoopback && it.inetAddresses.hasMoreElements() }
                .toDouble()
        } catch (e: Exception) {
            0.0
        }
    }
}
