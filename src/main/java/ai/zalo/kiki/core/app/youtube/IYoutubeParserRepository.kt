/*
 * Contract for searching videos, with helpers that read text out of nested JSON and a default
 * search that filters results by live status. Callers pass options as key-value extras keyed by
 * the EXTRA constants. searchWithFilterLiveStatus reads the live status from those extras, runs
 * search with all extras unchanged, then filters the result.
 */
package ai.zalo.kiki.core.app.youtube

import video.item.VideoItem
import json.JsonObject

interface IYoutubeParserRepository {
    enum class ApiType(val value: String) {
        KIKI("kiki"),
        YOUTUBE("youtube")
    }

    object YoutubeTextUtils {
        /**
         * Reads key.runs[0].text; a null at any step of the chain, including an empty runs array,
         * yields an empty string.
         */
        fun getRunsText(json: JsonObject, key: String): String{
            return json.optJSONObject(key)
                ?.optJSONArray("runs")
                ?.takeIf { it.length() > 0 }
                ?.optJSONObject(0)
                ?.optString("text") ?:""
        }

        fun getSimpleText(json: JsonObject, key: String): String{
            return json.optJSONObject(key)?.optString("simpleText") ?:""
        }
    }

    companion object {
        const val EXTRA_SEARCH_QUERY = "extra:search_query"
        const val EXTRA_SEARCH_REGEX = "extra:search_regex"
        const val EXTRA_SEARCH_REQUEST_HEADERS = "extra:request_headers"
        const val EXTRA_SEARCH_REQUEST_BODY = "extra:request_body"
        const val EXTRA_API_KEY = "extra:api_key"

        const val EXTRA_SEARCH_LIVE_STREAM_STATUS = "extra:live_status"

        const val YOUTUBE_API_JSON_KEY = "youtube_api"

        const val YOUTUBE_VIDEO_NOT_LIVE = "not_live"
        const val YOUTUBE_VIDEO_IS_LIVE = "is_live"

        const val LIVE_STYLE = "LIVE"
    }

    /** Extra data is passed as key-value pairs, e.g. [EXTRA_SEARCH_LIVE_STREAM_STATUS] **/
    suspend fun  search(searchKey: String, retryTimes: Int, vararg extras: kotlin.Pair<String, Any>): List<VideoItem>

    suspend fun  searchWithFilterLiveStatus(searchKey: String, retryTimes: Int, vararg extras: kotlin.Pair<String, Any>): List<VideoItem>{
        // A missing or non-String value becomes an empty string, which leaves the list unfiltered.
        val liveStatus: String = extras.toMap()[EXTRA_SEARCH_LIVE_STREAM_STATUS] as? String ?: ""

        val videos = search(searchKey, retryTimes, *extras)

        return videos.filterLiveStreamStatus(liveStatus)
    }

    fun List<VideoItem>.filterLiveStreamStatus(liveStatus: String): List<VideoItem>{
        // The unfiltered list is the fallback: if the filter removes every video, or the trimmed
        // status is neither not_live nor is_live, the original list is returned. For example,
        // three videos with none live and status is_live give back all three.
        if(liveStatus.isEmpty()) return  this
        return when(liveStatus.trim()){
            YOUTUBE_VIDEO_NOT_LIVE ->{
                this.filter { !it.isLiveStream }.takeIf { it.isNotEmpty() }
            }

            YOUTUBE_VIDEO_IS_LIVE ->{
                this.filter { it.isLiveStream }.takeIf { it.isNotEmpty() }
            }

            else -> null
        } ?: this
    }
}
