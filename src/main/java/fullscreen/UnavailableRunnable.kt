package fullscreen

import ai.zalo.kiki.auto.specific.app_handle.youtube.player.YouTubeWebView

/**
 * Runs on the main thread when the iframe player cannot play [videoId]: the web view opens the
 * video's watch page instead (skipiframe=true keeps it from being turned back into the iframe).
 */
class UnavailableRunnable(
    private val webView: YouTubeWebView,
    private val reason: Int,
    private val videoId: String,
) : Runnable {
    override fun run() {
        webView.loadUrl("https://www.youtube.com/watch?v=$videoId&skipiframe=true")
    }
}
