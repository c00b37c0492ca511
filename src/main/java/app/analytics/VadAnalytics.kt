package app.analytics

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent

/** Reports the outcome of one non-streaming (VAD) ASR request to analytics. */
object VadAnalytics {
    fun track(key: String, success: Boolean) {
        logFirebaseEvent("vad_network_result", "key" to key, "success" to success)
    }
}
