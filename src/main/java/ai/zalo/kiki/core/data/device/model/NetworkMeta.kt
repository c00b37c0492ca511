/*
 * Snapshots the active network's capabilities when constructed, and toJSON writes them to a
 * JsonObject. When there is no active network, or no capabilities for it, connected and validated
 * are false and the other fields are null.
 */
package ai.zalo.kiki.core.data.device.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import json.JsonObject

/** The active network at the time it is built; all null/false when there is none. */
class NetworkMeta(context: Context) {
    val connected: Boolean
    val transport: String?
    val downstreamKbps: Int?
    val upstreamKbps: Int?
    val validated: Boolean

    init {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        connected = caps != null
        // The first match wins in this order, so a network with both WIFI and VPN transports
        // reports wifi, not vpn.
        transport = when {
            caps == null -> null
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
        // Link bandwidths in Kbps as estimated by the system, not measured here.
        downstreamKbps = caps?.linkDownstreamBandwidthKbps
        upstreamKbps = caps?.linkUpstreamBandwidthKbps
        // True when the system has confirmed that the network reaches the internet.
        validated = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    }

    fun toJSON(): JsonObject = JsonObject().apply {
        put(connected, "connected")
        // When disconnected, null values are passed to put.
        put(transport, "transport")
        put(downstreamKbps, "downstreamKbps")
        put(upstreamKbps, "upstreamKbps")
        put(validated, "validated")
    }
}
