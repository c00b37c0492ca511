package app.lazy

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository.YoutubeTextUtils.runsText
import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository.YoutubeTextUtils.simpleText
import ai.zalo.kiki.core.data.sharedutils.isSuccessfully
import video.item.VideoItem
import okhttp3.OkHttpClient
import okhttp3.Request
import vn.a_2
import vn.c_2
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class YoutubeSearchParser(
    private val client: OkHttpClient
) : IYoutubeParserRepository {

    override suspend fun search(
        query: String,
        index: Int,
        params: Array<Pair<String, Any?>>
    ): List<VideoItem> {
        val extraPairs = params.toMap()
        // A caller-supplied URL replaces the one built from the query.
        val searchQuery = extraPairs["extra:search_query"] as? String
            ?: run {
                "https://youtube.com" + "/results?search_query={search-query}".replace("{search-query}", query)
            }

        // The derived client gets a 10-second call timeout and leaves the shared client's settings
        // unchanged.
        return client.newBuilder()
            .callTimeout(10_000, TimeUnit.MILLISECONDS)
            .build()
            .newCall(
                Request.Builder()
                    .url(searchQuery)
                    .addHeader("Origin", "https://youtube.com")
                    .addHeader("Referer", "https://youtube.com")
                    .build()
            ).execute()
            .takeIf { it.isSuccessfully() }
            ?.body
            ?.string()
            ?.let { body ->
                val pattern = if (extraPairs["extra:search_regex"] != null) {
                    // A custom regex overrides the default. The value must be a String, or the
                    // cast throws.
                    Pattern.compile(extraPairs["extra:search_regex"] as String)
                } else {
                    YT_INITIAL_DATA_PATTERN
                }
                // The last match holds the embedded search data
                val matcher = pattern.matcher(body)
                var lastMatch: String? = null
                while (matcher.find()) {
                    lastMatch = matcher.group(0)
                }
                // With no match, nothing is parsed and the result is empty.
                if (lastMatch == null) return emptyList()
                val json = c_2(lastMatch)

                val videos = json.h("contents").h("twoColumnSearchResultsRenderer").h("primaryContents")
                    .h("sectionListRenderer").g("contents").toJsonObjectList()
                    .filter { it.k("itemSectionRenderer") }
                    .flatMap { itemSection ->
                        itemSection.h("itemSectionRenderer")
                            .g("contents")
                            .toJsonObjectList()
                    }
                    .filter { it.k("videoRenderer") || it.k("shelfRenderer") }
                    .map {
                        // Each kept entry maps to exactly one item; a shelf contributes only its
                        // selected video.
                        if (it.k("videoRenderer")) {
                            val videoRenderer = it.h("videoRenderer")
                            // Direct entries read lengthText as runs, while shelf videos read it
                            // as simple text.
                            videoRenderer.toVideoItem(
                                lengthText = videoRenderer.runsText("lengthText")
                            )
                        } else {
                            val videoRenderer = it.findShelfVideo()
                            videoRenderer.toVideoItem(
                                lengthText = videoRenderer.simpleText("lengthText")
                            )
                        }
                    }
                videos
            } ?: emptyList()
    }

    /**
     * The author comes from publishedTimeText, and a missing thumbnail gives an empty imageUrl.
     */
    private fun c_2.toVideoItem(lengthText: String?) = VideoItem(
        videoId = j("videoId"),
        title = runsText("title"),
        author = simpleText("publishedTimeText"),
        viewCountText = simpleText("viewCountText"),
        imageUrl = q("thumbnail").thumbnailUrl() ?: "",
        isLiveStream = p("badges").isLiveBadge(),
        lengthText = lengthText
    )

    private fun c_2.findShelfVideo(): c_2 {
        val videos = h("shelfRenderer").h("content").run {
            // A vertical list is used when present; otherwise the shelf is read as horizontal.
            val videoList = if (k("verticalListRenderer")) {
                h("verticalListRenderer")
            } else {
                h("horizontalListRenderer")
            }
            videoList.g("items")
        }.toJsonObjectList().first {
            it.k("videoRenderer") || it.k("gridVideoRenderer")
        }
        // When both renderers are present, the grid renderer is used.
        return if (videos.k("gridVideoRenderer")) videos.h("gridVideoRenderer")
        else videos.h("videoRenderer")
    }

    private fun c_2?.thumbnailUrl(): String? =
        this?.p("thumbnails")?.takeIf { it.i() > 0 }?.m(0)?.u("url")

    /**
     * A missing badge list means not live; otherwise any badge icon of type LIVE marks the video
     * live.
     */
    private fun a_2?.isLiveBadge(): Boolean {
        this ?: return false
        return this.toJsonObjectList().mapNotNull { it.q("metadataBadgeRenderer")?.q("icon")?.u("iconType") }
            .contains("LIVE")
    }

    companion object {
        // Captures the ytInitialData JSON embedded in the results page
        private val YT_INITIAL_DATA_PATTERN: Pattern =
            Pattern.compile("(?<=var ytInitialData = ).*?(?=;</script>)")
    }
}
