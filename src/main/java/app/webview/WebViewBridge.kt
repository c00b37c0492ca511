package app.webview

import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KResult
import android.webkit.WebView
import android.webkit.WebViewClient
import app.violations.Violation
import kotlin.coroutines.Continuation
import violation.CheckViolationDirective

/**
 * One off-screen WebView crawl of a violation lookup page: the WebView, and the continuation that
 * the page's result (handed in through ViolationBridge) resumes. The WebView's tag points back
 * here, so the page client can join the JavaScript interface to this crawl.
 */
class WebViewBridge(val webView: WebView) {

    @Volatile
    var continuation: Continuation<KResult<List<Violation>>>? = null

    init {
        webView.tag = this
    }

    /** Resumes the crawl with its result once, then frees the WebView. */
    fun finish(result: KResult<List<Violation>>) {
        val cont = continuation ?: return
        release()
        cont.safeResume(result)
    }

    /** Drops the continuation and stops and destroys the WebView on the main thread. */
    fun release() {
        continuation = null
        webView.post {
            webView.stopLoading()
            webView.destroy()
        }
    }

    /** On each finished page: joins the page's JavaScript interface to its crawl and runs the directive's init script. */
    class PageFinishedClient(
        private val report: CheckViolationDirective.ViolationReport,
        private val violationBridge: ViolationBridge
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            violationBridge.bridge = view.tag as? WebViewBridge
            view.evaluateJavascript(report.initScript, null)
        }
    }
}
