/*
 * Records the status and timing of a search in three stages (API, HTML and web view) and writes
 * them as log fields. Statuses are set as stages finish; an interrupt marks the first unset stage
 * with 2 and sends at once.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube

import ai.zalo.kiki.core.app.InterruptEventListener
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import json.JsonObject

class YoutubeSearchLog(actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, 22), InterruptEventListener {

    /**
     * -1 means no status yet; onInterruptEvent uses this to pick which stage to mark.
     */
    var searchHtmlStatus: Int = -1
    var searchWebViewStatus: Int = -1

    // Only the first status is kept; it also records when the API search ended
    @ActionLogV2.ActionLogStatus
    var searchApiStatus: Int? = null
        set(value) {
            if (field == null) {
                field = value
                set_endTimeApiSearch(System.currentTimeMillis())
            }
        }

    var errorMessage: String? = null

    private val startTimeSearch = System.currentTimeMillis()
    private var endTimeSearch: Long = 0
    private var _endTimeApiSearch: Long = 0
    private fun set_endTimeApiSearch(value: Long) {
        if (_endTimeApiSearch <= 0) {
            _endTimeApiSearch = value
        }
    }

    var apiType: String = IYoutubeParserRepository.ApiType.YOUTUBE.value

    override fun onInterruptEvent(interruptType: Int) {
        if (!hasBeenSent()) {
            // A null API status is marked first, then an unset HTML status; otherwise the web view
            // status is overwritten. Setting searchApiStatus also stamps the API end time.
            when {
                searchApiStatus == null -> {
                    searchApiStatus = 2
                }

                searchHtmlStatus == -1 -> {
                    searchHtmlStatus = 2
                }

                else -> {
                    searchWebViewStatus = 2
                }
            }
            sendLog()
        }
    }

    override fun sendLog() {
        // Stamped before the base class sends, so end_search is the send time.
        endTimeSearch = System.currentTimeMillis()
        super.sendLog()
    }

    override fun JsonObject.toLogContent() {
        put(searchHtmlStatus, "search_html")
        put(searchWebViewStatus, "search_webview")
        put(startTimeSearch, "start_search")
        put(endTimeSearch, "end_search")
        put(searchApiStatus ?: -1, "youtube_api")
        put(apiType, "api_type")
        put(errorMessage, "error_message")
        // This field is left out until the API end time has been stamped.
        _endTimeApiSearch.takeIf { it > 0 }?.let {
            put(it, "end_time_youtube_api_search")
        }
    }
}
