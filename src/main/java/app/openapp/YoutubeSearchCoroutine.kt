/*
 * Searches YouTube for a media directive and returns a video link, or an empty string. A parser
 * repository is picked from Koin by the "type" option and searched with extra key-value pairs. Any
 * exception records the error on the search log and, when the options hold "query_html", hands off
 * to the handler's own search, whose returned body is written back into bodyRef.
 */
package app.openapp

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import android.content.Context
import app.lazy.SearchUtils
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import kotlin.jvm.internal.Ref
import json.JsonObject

class YoutubeSearchCoroutine(
    val options: JsonObject,
    val handler: OpenAppHandler,
    val action: YoutubeSearchLog,
    val apiKey: String,
    val rawQuery: String?,
    val headers: Map<String, String>,
    val bodyJson: String,
    val directive: Directive.ExternalMedia,
    val optionsParam: JsonObject,
    val ctx: Context?,
    val bodyRef: Ref.ObjectRef<String>,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        try {
            val type = options.optString("type", IYoutubeParserRepository.ApiType.YOUTUBE.value)
            val parsers = handler.getKoin().get<Map<Any, IYoutubeParserRepository>>()
            // Repositories are keyed by Koin qualifier; an unknown type gives null, so the
            // parser!! below throws and the catch fallback runs.
            val parser = parsers[named(type)]
            action.apiType = type
            val liveStatus = options.optJSONObject("filters")?.optString("live_status") ?: ""
            // An empty bodyJson is replaced by a body built from the directive's query.
            val requestBody = bodyJson.ifEmpty { SearchUtils.buildSearchBody(directive.query).toString() }
            val extraPairs = arrayOf(
                "extra:live_status" to liveStatus,
                "extra:api_key" to apiKey,
                "extra:search_query" to rawQuery.orEmpty(),
                "extra:request_headers" to headers,
                "extra:request_body" to requestBody,
            )
            val results = parser!!.searchWithFilterLiveStatus(
                directive.query,
                3,
                *extraPairs
            )
            // An empty result list makes first() throw, which also lands in the catch.
            val first = results.first()
            val link = first.extra.takeIf { first.extra != null }
                ?.toString()
                ?: "https://www.youtube.com/watch?v=${first.videoId}"
            action.searchApiStatus = 0
            return link
        } catch (e: Exception) {
            action.errorMessage = e.message
            action.searchApiStatus = 1
            // Without query_html there is no fallback, and the empty string signals failure.
            if (!optionsParam.has("query_html")) return ""
            val result = handler.searchYoutube(ctx, directive, optionsParam, bodyRef.element, action)
            bodyRef.element = result.second
            return result.first
        }
    }
}
