package app.directive3

import ai.zalo.kiki.auto.utils.GoogleYoutubeSearch
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.Continuation

/**
 * The web-view fallback of the Google YouTube search: message 1001 on [handler] loads the given
 * search url in a hidden web view; once the page has loaded, its HTML goes to [jsBridge], which
 * picks the first result link by the configured selector and resumes the waiting search with
 * (page url, link), the link being "" when none was found.
 */
@SuppressLint("SetJavaScriptEnabled")
class YoutubeWebViewParser(context: Context) {
    val jsBridge = JsBridge()

    private val webView = WebView(context).apply {
        settings.javaScriptEnabled = true
        addJavascriptInterface(jsBridge, "kikiParser")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                jsBridge.pageUrl = url
                view.evaluateJavascript("kikiParser.onHtml(document.documentElement.outerHTML)", null)
            }
        }
    }

    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1001) webView.loadUrl(msg.obj as String)
        true
    }

    class JsBridge {
        var baseUrl: String = ""
        var selector: String = ""
        var pageUrl: String = ""
        var continuation: Continuation<Pair<*, String>>? = null

        @JavascriptInterface
        fun onHtml(html: String) {
            resume(GoogleYoutubeSearch.extractRedirectUrl(html, baseUrl, selector))
        }

        /** Resumes the waiting search once; later calls (a second page load, the timeout) do nothing. */
        fun resume(link: String) {
            val cont = continuation ?: return
            continuation = null
            cont.safeResume(pageUrl to link)
        }
    }
}
