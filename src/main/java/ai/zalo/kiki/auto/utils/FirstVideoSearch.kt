/*
 * Finds a result for a YouTube search query by first fetching the search page over HTTP, then
 * falling back to a web view parser when that gives nothing. invoke calls fetchHtml, which runs a
 * 10-second SearchTimeoutCoroutine against a character-by-character read. The two share a timeout
 * flag and the continuation through Ref holders. If the result is empty, invoke builds the same
 * search URL, creates a YoutubeWebViewParser on the main dispatcher, starts
 * YoutubeLinkTimeoutCoroutine and suspends until the parser's jsBridge resumes it. Each path
 * records a status in the log and reports two flags through callback: whether the web view ran,
 * and whether it found a result.
 */
package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.auto.utils.GoogleYoutubeSearch.GoogleYoutubeSearchInfo
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.content.Context
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.directive3.YoutubeLinkTimeoutCoroutine
import app.directive3.YoutubeWebViewParser
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class FirstVideoSearch(
    private val query: String,
    private val config: GoogleYoutubeSearchInfo?,
    private val parser: GoogleYoutubeSearch,
    private val log: YoutubeSearchLog,
    private val callback: (Boolean, Boolean) -> Unit,
    private val context: Context
) : suspend (CoroutineScope) -> String {
    /**
     * Returns an empty string without network work when the query is blank or config is null; in
     * that case no log status is set and callback is not called.
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        var result = ""
        if (query.isBlank() || config == null) return result
        result = fetchHtml(config)

        if (result.isNotEmpty()) {
            // Status 0 means the HTTP fetch found a result; 1 means it did not and the web view
            // path follows.
            log.searchHtmlStatus = 0
            callback.invoke(false, false)
            return result
        } else {
            log.searchHtmlStatus = 1
            // Builds the same URL as fetchHtml, for example prefix "youtube" and query "lofi
            // music" are encoded as "youtube+lofi+music" and appended to searchUrl.
            val url = URL(
                config.searchUrl + URLEncoder.encode(
                    config.prefix + " " + query,
                    "UTF-8"
                )
            )
            val parser = withContext(Dispatchers.Main) {
                YoutubeWebViewParser(context)
            }
            // Launched in its own new scope, so cancelling the caller's scope does not cancel this
            // timeout.
            CoroutineScope(Dispatchers.Default).launch {
                YoutubeLinkTimeoutCoroutine(parser).run()
            }
            // The bridge fields, including the continuation, are set before the load message is
            // sent, so they are in place before the page can report back.
            val pair: Pair<*, String> = suspendCoroutine { cont ->
                parser.jsBridge.apply {
                    baseUrl = config.googleUrl
                    selector = config.selector
                    continuation = cont
                }
                // 1001: load the given url in the web view
                parser.handler.sendMessage(
                    Message.obtain(
                        parser.handler,
                        1001,
                        url.toString()
                    )
                )
            }
            // Only the second element of the pair is used as the result.
            result = pair.second

            return if (result.isEmpty()) {
                log.searchWebViewStatus = 1
                callback.invoke(true, false)
                ""
            } else {
                log.searchWebViewStatus = 0
                callback.invoke(true, true)
                result
            }
        }
    }

    private suspend fun fetchHtml(config: GoogleYoutubeSearchInfo): String {
        val resumeHolder = Ref.ObjectRef<Continuation<String>?>()
        val timedOut = Ref.BooleanRef()
        // after the timeout, reading stops and the search resumes with an empty result
        parser.launch {
            SearchTimeoutCoroutine(10000, timedOut, resumeHolder).run()
        }
        // The continuation is stored first so the timeout coroutine can resume it while the
        // blocking read below is still running.
        return suspendCoroutine { cont ->
            resumeHolder.element = cont
            var urlConnection: HttpURLConnection? = null
            var inputStream: InputStreamReader? = null
            try {
                urlConnection = URL(
                    config.searchUrl + URLEncoder.encode(
                        config.prefix + " " + query,
                        "UTF-8"
                    )
                ).openConnection() as HttpURLConnection
                // These bound each single connect or read call, separately from the overall 10000
                // ms timeout.
                urlConnection.connectTimeout = 10000
                urlConnection.readTimeout = 10000
                urlConnection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.7) Gecko/2009021910 Firefox/3.0.7"
                )
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")
                // The stream is decompressed only when the server reports gzip content encoding.
                inputStream = if ("gzip" == urlConnection.contentEncoding) {
                    InputStreamReader(GZIPInputStream(urlConnection.inputStream))
                } else {
                    InputStreamReader(urlConnection.inputStream)
                }
                val html = StringBuilder()
                // Reading one character at a time lets the loop check the timeout flag between
                // characters; a stalled read is limited only by readTimeout.
                while (!timedOut.element) {
                    val read = inputStream.read()
                    if (read == -1) break
                    html.append(read.toChar())
                }
                cont.safeResume(
                    GoogleYoutubeSearch.extractRedirectUrl(
                        html.toString(),
                        config.googleUrl,
                        config.selector
                    )
                )
            } catch (ex: Exception) {
                // Exceptions are printed and swallowed, so control falls through to the empty
                // resume below.
                ex.printStackTrace()
            } finally {
                runCatching { inputStream?.close() }
                runCatching { urlConnection?.disconnect() }
            }
            // Runs after both the success and the failure path; on failure it is the only resume,
            // with an empty string.
            cont.safeResume("")
        }
    }
}
