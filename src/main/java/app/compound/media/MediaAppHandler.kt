/*
 * Turns a voice search request into a YouTube link, and starts media apps while watching for their
 * playback sessions. extractYoutubeQuery chooses the link while a progress dialog is shown and
 * analytics and a search log are recorded. It tries, in order, the request's title, a
 * direct-search flag, a video id, an API search and an HTML search, and falls back from the API to
 * the HTML search and then to a plain results page. fetchYoutubeSearchHtml holds the HTML search
 * path and reports the search type it ended with. execute and queryWithTimeout run a launch block
 * and, at the same time, wait a bounded time for that package's media session. The companion
 * helpers find the first package that can handle a view intent, then start it, trying split-screen
 * before a normal start.
 */
package app.compound.media

import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.AppLauncher
import ai.zalo.kiki.auto.utils.FirstVideoSearch
import ai.zalo.kiki.auto.utils.GoogleYoutubeSearch
import ai.zalo.kiki.auto.utils.OpenYtoBehaviorLogger
import ai.zalo.kiki.auto.utils.OpenYtoFailReasonLogger
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import ai.zalo.kiki.core.data.sharedutils.timeoutOrNull
import app.effect.ActivityDeepLinkTracker
import app.effect.InterruptEventBus
import app.lazy.SearchUtils
import app.lazy.YoutubeSearchParser
import app.openapp.YtoClientUrlSetter
import app.request.SplitScreenLauncher
import app.settings2.TypeHelper

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.media.session.MediaController
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import java.net.URLEncoder
import java.util.function.Supplier
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class MediaAppHandler(private val activatorProvider: ActivityDeepLinkTracker) : KoinComponent {
    /** The active media sessions, which the boot service mirrors into this list (MediaSessionRegistration). */
    val controllerObserve = Supplier { get<ObservableArrayList<MediaController>>(named("media_controller_observable")) }

    /** Hands the whole list to [updateListContent] on each change of it. */
    abstract class MediaControllerListener<T> : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        abstract fun updateListContent(sender: ObservableList<T>)
        /**
         * Position and count arguments are dropped, so an implementation cannot tell what changed
         * and has to treat every call as a full refresh.
         */
        override fun onChanged(sender: ObservableList<T>) = updateListContent(sender)
        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = updateListContent(sender)
        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = updateListContent(sender)
        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) = updateListContent(sender)
        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = updateListContent(sender)
    }

    companion object {
        @JvmStatic
        fun findResolvableIntent(context: Context, pkgList: List<String>, query: String?): Intent? {
            // Packages are tried in list order, and the first whose view intent resolves to an
            // activity wins. An empty list, or no match, gives null.
            for (pkg in pkgList) {
                val intent = AppLauncher.createViewIntent(pkg, query)
                if (context.packageManager.resolveActivity(intent, 0) != null) return intent
            }
            return null
        }

        @JvmStatic
        fun executeIntent(context: Context, intent: Intent, mShowDebug: Holders?): ExecuteResult {
            // The || short-circuits: the flagged start runs only when the split-screen launch
            // returns false. SUCCESS means either path returned true.
            if (SplitScreenLauncher.openWhenPermitted(context, intent, mShowDebug) || AppLauncher.startActivityWithFlags(context, intent)) {
                return ExecuteResult.SUCCESS
            }
            return ExecuteResult.FAIL
        }
    }

    /**
     * search youtube and return video url
     */
    suspend fun fetchYoutubeSearchHtml(
        context: Context?,
        query: String,
        source: JSONObject,
        searchType: String,
        youtubeSearchLog: YoutubeSearchLog
    ): Pair<String, String> {
        var txt = ""
        var searchTypeActual = searchType
        // search html mode (default assumed)
        val queryHtml = source.getJSONObject("query_html")
        val type = queryHtml.optString("type")
        if (type != "youtube") {
            // query html mode
            val querySearch = GoogleYoutubeSearch()
            val infos = GoogleYoutubeSearch.Companion.parseInfo(source.getJSONObject("query_html"))
            // The search type is passed by reference through YtoClientUrlSetter so the search can
            // replace it, and it is read back right after the search returns.
            val searchTypeHolder = Ref.ObjectRef<String>().apply { element = searchTypeActual }
            // context!! throws when no context is given. The search runs on the IO dispatcher, and
            // unlike the other branch its exceptions are not caught here, so they reach the
            // caller.
            txt = withContext(Dispatchers.IO, FirstVideoSearch(query, infos, querySearch, youtubeSearchLog, YtoClientUrlSetter(searchTypeHolder), context!!))
            searchTypeActual = searchTypeHolder.element
        } else {
            // youtube mode
            val searchUrl = queryHtml.optString("search_query")
            // This branch always reports yto_client_qr, whatever searchType was passed in.
            searchTypeActual = "yto_client_qr"
            val searchRegex = queryHtml.optString("selector")
            val youtubeParserRepository = getKoin().get<YoutubeSearchParser>()
            try {
                val filter = source.optJSONObject("filters")
                val liveStatus = filter?.optString("live_status")
                // The search URL serves both as the query argument and as the search_query extra.
                // live_status is "" when the key is absent and null when there is no filters
                // object.
                val searchResult = youtubeParserRepository.searchWithFilterLiveStatus(
                    searchUrl, 3,
                    "extra:search_query" to searchUrl,
                    "extra:search_regex" to searchRegex,
                    ("extra:live_status" to liveStatus) as Pair<String, Any>
                )
                // Only the first result's video id is kept, as a bare id. An empty result list
                // makes first() throw, which lands in the catch below.
                txt = searchResult.first().videoId
                youtubeSearchLog.searchHtmlStatus = 0
            } catch (e: Exception) {
                txt = ""
                youtubeSearchLog.searchHtmlStatus = 1
                youtubeSearchLog.errorMessage = e.message
            }
        }
        // The pair is (result text, search type used). The text is empty after a failed
        // youtube-mode search.
        return txt to searchTypeActual
    }

    /**
     * Returns the link or title to open, or null when any step throws (dialog, logging or search).
     * An empty query returns the bare watch prefix with nothing appended.
     */
    suspend fun extractYoutubeQuery(searchQuery: SearchQuery): String? {
        // May be null when no activator is tracked; it is used for the dialog and for the HTML
        // search.
        val context = activatorProvider.deepLinkActivator?.viewContext
        val query = searchQuery.query
        val source = searchQuery.source
        // A non-blank title is returned as is. Both this and the enabled path return before the
        // dialog is shown or anything is logged.
        if (searchQuery.title.isNullOrBlank().not()) {
            return searchQuery.title
        }
        // mode open url website directly
        if (searchQuery.enabled) {
            // Example: query "lofi music" becomes search_query=lofi+music, since URLEncoder
            // encodes spaces as plus.
            return "https://www.youtube.com/results?search_query=${URLEncoder.encode(query, "UTF-8")}"
        }
        var txt = "https://www.youtube.com/watch?v="
        var processDialog: ProgressDialog? = null
        var searchType = "unknown"
        try {
            // The dialog is indeterminate and cancelable. Its dismiss listener is cleared before
            // each dismiss done by this method, so ActivityDismissListener runs only when the
            // dialog is closed some other way.
            processDialog = ProgressDialog.show(context, "", "Đang kết nối đến Youtube...", true, true)
            processDialog?.setOnDismissListener(ActivityDismissListener(context))
            AnalyticsLogger.logEvent("open_yto")
            if (!TextUtils.isEmpty(query)) {
                // An empty source string means a plain results-page search, while a source with
                // video_id opens that video directly.
                if (TextUtils.isEmpty(source.toString())) {
                    // mode search video
                    searchType = "yto_client_tim"
                    txt = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, "UTF-8")
                } else if (source.has("video_id")) {
                    // mode open video with video id
                    searchType = "yto_server_qr"
                    txt = "https://www.youtube.com/watch?v=" + source.getString("video_id")
                } else if (source.has("youtube_api") || source.has("query_html")) {
                    // logging purpose
                    val youtubeSearchLog = YoutubeSearchLog(inject<ActionLogV2>().value)
                    // The log stays registered on the bus only while the search runs. It is
                    // removed after sendLog, or when the search throws.
                    InterruptEventBus.addListener(youtubeSearchLog)
                    // From here on, cancelling the dialog goes to YoutubeSearchCancelListener with
                    // this log.
                    processDialog?.setOnCancelListener(YoutubeSearchCancelListener(youtubeSearchLog))

                    try {
                    // youtube_api takes precedence when both keys exist; query_html then serves
                    // only as the fallback after an API failure.
                    if (!source.has("youtube_api")) {
                        val youtubeSearchHtml = fetchYoutubeSearchHtml(
                            context,
                            query,
                            source.raw,
                            searchType,
                            youtubeSearchLog
                        )
                        txt = youtubeSearchHtml.first
                    } else {
                        // search api mode
                        searchType = "yto_client_api"
                        val youtubePostAPI = source.getJSONObject("youtube_api")
                        val apikey = youtubePostAPI.optString("api_key")
                        // An empty url becomes null, so the search_query extra carries null rather
                        // than an empty string.
                        val url = youtubePostAPI.optString("url").takeIf { it.isNullOrEmpty().not() }
                        val requestHeaders = mutableMapOf<String, String>()
                        // Each element is expected to be an object with key and value, and
                        // non-object elements are skipped. Because optString gives "" for a
                        // missing name, a missing key or value is stored as an empty string.
                        val headers = youtubePostAPI.optJSONArray("requestHeader")
                        if (headers != null && headers.length() > 0) {
                            repeat(headers.length()) { idx ->
                                val header = headers.optJSONObject(idx)
                                val key = header?.optString("key")
                                if (key != null) {
                                    val value = header?.optString("value")
                                    if (value != null) requestHeaders[key] = value
                                }
                            }
                        }
                        val rawRequestBody = youtubePostAPI.optString("requestBody")
                        // The placeholder is replaced with the raw, unencoded query. For example,
                        // {"q":"{replace-text-search}"} with query cats becomes {"q":"cats"}.
                        val requestBody = rawRequestBody.replace("{replace-text-search}", query)
                        txt = withContext(Dispatchers.IO) {
                            try {
                                // The type string picks the repository from the Koin map by its
                                // class id. A type with no entry makes the !! below throw, and the
                                // catch treats that like any API failure.
                                val type = youtubePostAPI.optString("type", IYoutubeParserRepository.ApiType.YOUTUBE.value)
                                val youtubeRepository =
                                    getKoin().get<Map<Any, IYoutubeParserRepository>>()
                                        .get(TypeHelper.classIdOf(type))
                                // logging
                                youtubeSearchLog.apiType = type
                                // build filter
                                val filter = youtubePostAPI.optJSONObject("filters")
                                val liveStatus = filter?.optString("live_status")
                                // first() keeps only the top result, and an empty list throws into
                                // the catch. The body extra falls back to
                                // SearchUtils.buildSearchBody when the configured body is empty.
                                val videoItem = youtubeRepository!!.searchWithFilterLiveStatus(
                                    query, 3,
                                    ("extra:live_status" to liveStatus) as Pair<String, Any>,
                                    "extra:api_key" to apikey,
                                    ("extra:search_query" to url) as Pair<String, Any>,
                                    "extra:request_headers" to requestHeaders,
                                    "extra:request_body" to (requestBody.takeIf { it.isNotEmpty() }
                                        ?: SearchUtils.buildSearchBody(query).toString())
                                ).first()
                                val txt = videoItem.extra ?: "https://www.youtube.com/watch?v=${videoItem.videoId}"
                                youtubeSearchLog.searchApiStatus = 0
                                txt
                            } catch (e: Exception) {
                                youtubeSearchLog.errorMessage = e.message
                                youtubeSearchLog.searchApiStatus = 1
                                // Without query_html the API failure yields "", which the empty
                                // check after the finally turns into a results-page search.
                                if (source.has("query_html").not()) return@withContext ""
                                // This fallback runs inside the catch, so if it throws, the
                                // exception leaves withContext, skips sendLog and reaches the
                                // outer catch, which returns null. The finally still removes the
                                // listener.
                                val youtubeSearchHtml = fetchYoutubeSearchHtml(
                                    context,
                                    query,
                                    source.raw,
                                    searchType,
                                    youtubeSearchLog
                                )
                                // The HTML search's search type replaces yto_client_api here.
                                searchType = youtubeSearchHtml.second
                                youtubeSearchHtml.first
                            }
                        }
                    }
                    youtubeSearchLog.sendLog()
                    } finally {
                        InterruptEventBus.removeListener(youtubeSearchLog)
                    }
                    // An empty result from the API or HTML path ends in a results-page search,
                    // marked yto_client_tim2.
                    if (txt.isEmpty()) {
                        searchType = "yto_client_tim2"
                        txt = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(searchQuery.query, "UTF-8")
                    }
                } else {
                    // A source with none of the known keys also opens a results page, with
                    // searchType left as unknown.
                    txt = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, "UTF-8")
                }
            }

            // Logged on every path that reaches here, including an empty query, with the search
            // type chosen above.
            AnalyticsLogger.logEventWithAction(
                "open_yto_behavior_event",
                OpenYtoBehaviorLogger(searchType)
            )
            processDialog?.setOnDismissListener(null)
            processDialog?.dismiss()
            val videoId = if (txt.startsWith("https://www.youtube.com/watch?v=")) {
                txt.subSequence(32, txt.length).toString()
            } else {
                ""
            }
            return txt
        } catch (e: Exception) {
            // The failure is logged with the exception message, or "null" when there is none,
            // before the dialog is closed.
            AnalyticsLogger.logOpenYtoResult("yto_final_fail")
            AnalyticsLogger.logEventWithAction(
                "open_yto_fail_reason_event",
                OpenYtoFailReasonLogger(e.message ?: "null")
            )
            // Dismissing may itself throw; that is swallowed so the method still returns null.
            try {
                processDialog?.setOnDismissListener(null)
                processDialog?.dismiss()
            } catch (e: Exception) {
            }
            return null
        }
    }

    /**
     * Runs [block] for the media app [pkg] and waits, as [queryWithTimeout] does, for that app's
     * media session to show up; the result is the block's.
     */
    suspend fun execute(pkg: String?, block: suspend () -> ExecuteResult): ExecuteResult {
        // The result stays FAIL when block throws, because queryWithTimeout's catch swallows the
        // exception. Once block returns, its value is kept whether or not the session appears in
        // time.
        var result = ExecuteResult.FAIL
        queryWithTimeout(pkg.orEmpty()) { result = block() }
        return result
    }

    /**
     * Waits until a media session of the matcher's package is among the active ones ([koin] is this
     * handler's own); true then.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun MediaPackageMatcher.awaitMediaEvent(koin: Koin): Boolean =
        callbackFlow { mediaEventListener(this@MediaAppHandler) { invoke(it) as Boolean } }.first { it }

    /**
     * use for waiting traffic media w/ package name [query]
     */
    suspend fun queryWithTimeout(query: String, block: suspend () -> Unit): Any? {
        // Each media event is tested against this matcher in awaitMediaEvent.
        val mediaPackageMatcher = MediaPackageMatcher(query)
        // The flow is cold, so block runs only when combine collects it, which happens once
        // firstOrNull starts the chain.
        val requestFlow = flow {
            block()
            emit(Unit)
        }
        // channelFlow lets the suspending wait send its single true, and timeoutOrNull bounds that
        // wait by DefaultTimeoutMillis.
        val mediaEventFlow = channelFlow {
            send(mediaPackageMatcher.awaitMediaEvent(getKoin()))
        }.timeoutOrNull(DefaultTimeoutMillis())
        // combine collects both flows at once, so the session wait starts while block is still
        // running and a session that appears during the launch is not missed. It emits only after
        // both sides have emitted. catch ends the chain quietly on an exception from either side,
        // and firstOrNull yields null when nothing got through.
        return requestFlow
            .combine(mediaEventFlow) { _, mediaEvent -> mediaEvent }
            .filterNotNull()
            .take(1)
            .onEach { }
            .catch { }
            .firstOrNull()
    }
}
