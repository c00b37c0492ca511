package app.openapp

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import android.content.Context
import app.lazy.prepareAndroidMobileJson
import app.settings2.classIdOf
import kotlin.jvm.internal.Ref
import vn.JsonObject

class YoutubeSearchCoroutine(
    val options: JsonObject,
    val handler: OpenAppHandler,
    val action: YoutubeSearchLog,
    val apiKey: String,
    val rawQuery: String,
    val headers: Map<String, String>,
    val bodyJson: String,
    val directive: Directive.Destination,
    val optionsParam: JsonObject,
    val ctx: Context,
    val bodyRef: Ref.ObjectRef<String>,
) {
    suspend fun execute(): String? {
        try {
            // The type defaults to the YOUTUBE value. The parser is looked up by its classIdOf
            // key.
            val type = options.getString("type", IYoutubeParserRepository.ApiType.YOUTUBE.value)
            val parsers: Map<String, IYoutubeParserRepository> = handler.getKoin().get<Map<String, IYoutubeParserRepository>>()
            val parser = parsers[type.classIdOf()]
            action.apiType = type
            val liveStatus = options.getAsJsonObject("filters")?.getAsString("live_status")
            // An empty bodyJson is replaced by a generated body for the query.
            val requestBody = bodyJson.ifEmpty { prepareAndroidMobileJson(directive.query).toString() }
            val extraPairs = arrayOf(
                "extra:live_status" to liveStatus,
                "extra:api_key" to apiKey,
                "extra:search_query" to rawQuery,
                "extra:request_headers" to headers,
                "extra:request_body" to requestBody,
            )
            // A missing parser (via !!), a search failure or an empty result list all throw and go
            // to the fallback below.
            val results = parser!!.searchWithFilterLiveStatus(
                query = directive.query,
                maxResults = 3,
                extra = *extraPairs
            )
            val first = results.first()
            // A non-null extra is used as the link. Otherwise the watch URL is built from the id.
            val link = first.extra.takeIf { first.extra != null }
                ?.toString()
                ?: "https://www.youtube.com/watch?v=${first.id}"
            action.searchApiStatus = 0
            return link
        } catch (e: Exception) {
            action.errorMessage = e.message
            action.searchApiStatus = 1
            // Without query_html the result is an empty string, not null.
            if (!optionsParam.has("query_html")) return ""
            val result = handler.searchYoutube(ctx, directive, optionsParam, bodyRef.element, action)
            // The body returned by the HTML search is stored back into bodyRef for the caller.
            bodyRef.element = result.second
            return result.first
        }
    }
}
