/*
 * Fetches a YouTube results page and turns the JSON embedded in it into VideoItem objects. search
 * builds the URL from the query unless params override it, downloads the page with a 10-second
 * call timeout, and extracts the embedded JSON with a regex that params may also replace. It then
 * walks the section list, mapping plain video entries directly and taking the first video from
 * each shelf. An unsuccessful response or no regex match yields an empty list.
 */
package app.lazy

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import ai.zalo.kiki.core.data.sharedutils.isSuccessfully
import video.item.VideoItem
import okhttp3.OkHttpClient
import okhttp3.Request
import json.JsonArray
import json.JsonObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class YoutubeSearchParser(
    private val client: OkHttpClient
) : IYoutubeParserRepository {

    override suspend fun search(
        query: String,
        index: Int,
        vararg params: Pair<String, Any>
    ): List<VideoItem> {
        val extraPairs = params.toMap()
        // A String in extra:search_query is used as the whole URL; otherwise the query is
        // URL-encoded into the results path, so "a b" becomes search_query=a+b.
        val searchQuery = extraPairs["extra:search_query"] as? String
            ?: run {
                "https://youtube.com" + "/results?search_query={search-query}".replace("{search-query}", URLEncoder.encode(query, "UTF-8"))
            }

        // The timeout is set on a derived client, so the injected client keeps its own settings.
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
            .use { response -> response.takeIf { it.isSuccessfully() }?.body?.string() }
            ?.let { body ->
                val pattern = if (extraPairs["extra:search_regex"] != null) {
                    // Only group 0 of each match is parsed, so a custom regex has to match exactly
                    // the JSON text.
                    Pattern.compile(extraPairs["extra:search_regex"] as String)
                } else {
                    YT_INITIAL_DATA_PATTERN
                }
                // The last match holds the embedded search data
                val matcher = pattern.matcher(body)
                var lastMatch: String? = null
                // Every match is scanned and the last one kept; the default pattern is lazy, so
                // each match stops at the first following ;</script>.
                while (matcher.find()) {
                    lastMatch = matcher.group(0)
                }
                if (lastMatch == null) return emptyList()
                val json = JsonObject(lastMatch)

                // Only itemSectionRenderer sections are kept, and within them only video and shelf
                // entries; each kept entry yields one VideoItem.
                val videos = json.getJSONObject("contents").getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
                    .getJSONObject("sectionListRenderer").getJSONArray("contents").toJsonObjectList()
                    .filter { it.has("itemSectionRenderer") }
                    .flatMap { itemSection ->
                        itemSection.getJSONObject("itemSectionRenderer")
                            .getJSONArray("contents")
                            .toJsonObjectList()
                    }
                    .filter { it.has("videoRenderer") || it.has("shelfRenderer") }
                    .map {
                        if (it.has("videoRenderer")) {
                            val videoRenderer = it.getJSONObject("videoRenderer")
                            // Plain video entries carry lengthText as runs, while shelf videos
                            // carry it as simpleText.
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
     * Arguments follow the constructor order: id, title, first thumbnail URL or empty, view count,
     * published time, length, an unset slot, and the live flag.
     */
    private fun JsonObject.toVideoItem(lengthText: String?) = VideoItem(
        getString("videoId"),
        runsText("title"),
        optJSONObject("thumbnail").thumbnailUrl() ?: "",
        simpleText("viewCountText"),
        simpleText("publishedTimeText"),
        lengthText,
        null,
        optJSONArray("badges").isLiveBadge()
    )

    private fun JsonObject.findShelfVideo(): JsonObject {
        // The vertical list is used when present, otherwise the horizontal one; first throws if no
        // item holds a video renderer.
        val videos = getJSONObject("shelfRenderer").getJSONObject("content").run {
            val videoList = if (has("verticalListRenderer")) {
                getJSONObject("verticalListRenderer")
            } else {
                getJSONObject("horizontalListRenderer")
            }
            videoList.getJSONArray("items")
        }.toJsonObjectList().first {
            it.has("videoRenderer") || it.has("gridVideoRenderer")
        }
        return if (videos.has("gridVideoRenderer")) videos.getJSONObject("gridVideoRenderer")
        else videos.getJSONObject("videoRenderer")
    }

    /**
     * A null object, or a missing or empty thumbnails array, gives null, which toVideoItem turns
     * into an empty string.
     */
    private fun JsonObject?.thumbnailUrl(): String? =
        this?.optJSONArray("thumbnails")?.takeIf { it.length() > 0 }?.optJSONObject(0)?.optString("url")

    private fun JsonArray?.isLiveBadge(): Boolean {
        this ?: return false
        // True when any badge's icon type is exactly LIVE; badges lacking that nested path are
        // skipped.
        return this.toJsonObjectList().mapNotNull { it.optJSONObject("metadataBadgeRenderer")?.optJSONObject("icon")?.optString("iconType") }
            .contains("LIVE")
    }

    /**
     * Elements that are not objects are dropped instead of failing.
     */
    private fun JsonArray.toJsonObjectList(): List<JsonObject> = (0 until length()).mapNotNull { optJSONObject(it) }

    private fun JsonObject.runsText(key: String) = IYoutubeParserRepository.YoutubeTextUtils.getRunsText(this, key)

    private fun JsonObject.simpleText(key: String) = IYoutubeParserRepository.YoutubeTextUtils.getSimpleText(this, key)

    companion object {
        // Captures the ytInitialData JSON embedded in the results page
        private val YT_INITIAL_DATA_PATTERN: Pattern =
            Pattern.compile("(?<=var ytInitialData = ).*?(?=;</script>)")
    }
}
