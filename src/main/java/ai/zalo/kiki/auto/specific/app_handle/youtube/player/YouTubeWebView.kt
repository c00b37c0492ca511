/*
 * A WebView that plays one YouTube video through the iframe API page it builds in memory, and
 * learns the player's state back through a JavaScript bridge registered as kikiApp. Call setup
 * before loadVideo: it turns on JavaScript and autoplay, registers this view as the bridge and
 * installs YouTubeWebClient. The page's script calls onPlayerPlaying, onPlayerStopped and
 * onUnavailable, which update isPlaying or post work to the main thread. YouTubeWebClient sends
 * YouTube watch links back into loadVideo, opens other links in outside apps and passes page-load
 * and error events to the two listeners.
 */
package ai.zalo.kiki.auto.specific.app_handle.youtube.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.fullscreen.FullscreenChromeClient
import fullscreen.UnavailableRunnable

class YouTubeWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    /**
     * Bridge methods annotated with JavascriptInterface run on a WebView background thread, so
     * onUnavailable uses this main-looper handler to get back onto the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadingListener: ((loading: Boolean) -> Unit)? = null
    private var errorListener: ((error: WebResourceError) -> Unit)? = null
    /**
     * Written from the JavaScript bridge thread and read elsewhere, so the flag is volatile to
     * keep each write visible to other threads.
     */
    @Volatile
    var isPlaying: Boolean = false

    /**
     * Loads the YouTube iframe player for the given video id.
     */
    fun loadVideo(videoId: String) {
        // Escape the id so it cannot break out of the quoted JavaScript strings below
        val safeVideoId = videoId.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C")
        // Every newline is removed after trimIndent, so the whole page becomes one line; a
        // JavaScript // comment added here would swallow the rest of the script. Any player state
        // other than PLAYING, including paused or buffering, reports stopped; a state of -1 at
        // onReady reports the id as unavailable instead of playing.
        val html = """
            <html>
              <head>
              <style>
                    * { margin: 0; padding: 0; }
                   body { background-color: black; }
               </style>
              </head>
              <body>
                <div id="player"></div>
                <script>
                  var tag = document.createElement('script');
                  tag.src = "https://www.youtube.com/iframe_api";
                  var firstScriptTag = document.getElementsByTagName('script')[0];
                  firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
                  var player;
                  function onYouTubeIframeAPIReady() {
                    player = new YT.Player('player', {
                      height: '100%',
                      width: '100%',
                      videoId: '$safeVideoId',
                      playerVars: {
                        'autoplay': 1
                      },
                      events: {
                        'onReady': onPlayerReady,
                        'onStateChange': onPlayerStateChange
                      }
                    });
                  }
                  function onPlayerReady(event) {
                       if(player.getPlayerState() == -1) {
                           kikiApp.onUnavailable('$safeVideoId');
                       } else {
                           event.target.playVideo();
                       }
                  }
                  function onPlayerStateChange(event) {
                       if (event.data == YT.PlayerState.PLAYING) {
                           kikiApp.onPlayerPlaying();
                       } else {
                            kikiApp.onPlayerStopped();
                       }
                  }
                </script>
              </body>
            </html>
        """.trimIndent().replace("\n", "")
        loadData(html, "text/html", "UTF-8")
    }

    @JavascriptInterface
    fun onPlayerPlaying() {
        isPlaying = true
    }

    @JavascriptInterface
    fun onPlayerStopped() {
        isPlaying = false
    }

    @JavascriptInterface
    fun onUnavailable(id: String) {
        // UnavailableRunnable receives this view, 0 and the video id; the bridge thread only posts
        // it and never runs it directly.
        mainHandler.post(UnavailableRunnable(this, 0, id))
    }

    fun setErrorListener(onError: (WebResourceError) -> Unit) {
        errorListener = onError
    }

    fun setLoadingListener(onLoading: (Boolean) -> Unit) {
        loadingListener = onLoading
    }

    fun setup(activity: Activity) {
        settings.javaScriptEnabled = true
        // Turned off so that playVideo() in the page's onPlayerReady can start sound without a
        // user tap.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptCanOpenWindowsAutomatically = false
        // Cached resources are used even when stale, and the network is used only on a cache miss.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // The name must match the kikiApp object that the loadVideo script calls.
        addJavascriptInterface(this@YouTubeWebView, "kikiApp")
        webChromeClient = FullscreenChromeClient(activity)
        webViewClient = YouTubeWebClient(this@YouTubeWebView)
    }

    /**
     * Decides, for each link the page follows, whether it stays in this view, is redirected into
     * the iframe player or leaves for another app.
     */
    class YouTubeWebClient(private val webView: YouTubeWebView) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            val uri = request?.url
            // Example: a watch link with a video id and no skipiframe=true is loaded into the
            // iframe and the event is consumed. Other YouTube links, a null uri and the google.com
            // /sorry/index challenge fall through and load in the view.
            if (uri != null) if (YoutubeUris.isYoutubeHost(uri)) {
                if (YoutubeUris.isYoutubeWatchUri(uri)) {
                    val videoId = YoutubeUris.extractVideoId(uri)
                    if (videoId != null && uri.getQueryParameter("skipiframe") != "true") {
                        webView.loadVideo(videoId)
                        return true
                    }
                }
            } else {
                //check challenge
                val domain = uri.host
                if (domain != null && domain.endsWith(".google.com") && uri.path == "/sorry/index") {
                    // stays in the web view
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an
                    // Activity; CLEAR_TASK clears the task the link opens in.
                    webView.context.startActivity(Intent()
                        .setData(uri)
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    return true
                }

            }
            // Whatever falls through loads a new page in this view, so playback is marked stopped
            // before the default handling.
            webView.onPlayerStopped()
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            webView.loadingListener?.invoke(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webView.loadingListener?.invoke(false)
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (error != null) webView.errorListener?.invoke(error)
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            // Runs for every history entry, including ones that did not pass through
            // shouldOverrideUrlLoading, so watch pages reached that way are also moved into the
            // iframe player.
            webView.onPlayerStopped()
            val uri = url?.let { Uri.parse(it) }
            if (uri != null && YoutubeUris.isYoutubeWatchUri(uri)) {
                val videoId = YoutubeUris.extractVideoId(uri)
                if (videoId != null && uri.getQueryParameter("skipiframe") != "true") {
                    webView.loadVideo(videoId)
                }
            }
        }
    }
}
