package ai.zalo.kiki.core.app.dao

import app.melvenix.AudioData

/** Maps the HLS link data to an HLS audio object, using an https link*/
fun AILabTTSHLSLinkDataDAO.mapToTTSLinkObject(): AudioData.HLSAudio {
    val linkWithHttps = if (hlsLink.startsWith("https")) {
        hlsLink
    } else {
        hlsLink.replaceFirst(Regex("^http"), "https")
    }
    return AudioData.HLSAudio(retryTimes, timeoutPerRetry, linkWithHttps, requestId.toString())
}
