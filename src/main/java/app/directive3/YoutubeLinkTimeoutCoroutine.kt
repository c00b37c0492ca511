package app.directive3

import kotlinx.coroutines.delay

/** Gives the web-view search 10 s: then it resumes the waiting search with no link. */
class YoutubeLinkTimeoutCoroutine(private val parser: YoutubeWebViewParser) {
    suspend fun run() {
        delay(10000)
        parser.jsBridge.resume("")
    }
}
