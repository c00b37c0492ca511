package ai.zalo.kiki.core.vad_offline.network.network_health

/** Measures the network once; a positive result means healthy enough for ASR. */
interface NetworkHealthService {
    suspend fun checkNetworkHealth(threshold: Double): Double
}
