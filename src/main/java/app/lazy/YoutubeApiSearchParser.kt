/*
 * Walks the parsed JSON tree depth-first from the top-level contents. It adds a VideoItem for each
 * object that holds a renderer key with a non-empty videoId, in the order the walk meets them. The
 * walk does not descend into a matched renderer, so nothing inside it is collected a second time.
 */
package app.lazy

import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import video.item.VideoItem

/**
 * Reads the videos out of a YouTube search API answer (the JSON a "youtubei" search request gets,
 * the body of which SearchUtils.buildSearchBody builds): every video renderer found under the
 * answer's contents, shelves included, in page order.
 */
class YoutubeApiSearchParser(private val client: OkHttpClient) {

    fun parse(body: String): List<VideoItem> {
        val videos = ArrayList<VideoItem>()
        // A body without contents gives an empty list. Text that is not a JSON object makes the
        // constructor throw JSONException.
        collect(JSONObject(body).opt("contents"), videos)
        return videos
    }

    private fun collect(node: Any?, out: MutableList<VideoItem>) {
        when (node) {
            is JSONArray -> for (i in 0 until node.length()) collect(node.opt(i), out)
            is JSONObject -> {
                // The first key in VIDEO_RENDERERS that is present wins; the order matters only
                // when an object holds several of them.
                val renderer = VIDEO_RENDERERS.firstNotNullOfOrNull { node.optJSONObject(it) }
                if (renderer != null && renderer.optString("videoId").isNotEmpty()) {
                    out.add(renderer.toVideoItem())
                } else {
                    // Any other object, including a renderer without a videoId, is searched
                    // through each of its keys. Strings, numbers and nulls end the recursion.
                    node.keys().forEach { collect(node.opt(it), out) }
                }
            }
        }
    }

    private fun JSONObject.toVideoItem(): VideoItem {
        val thumbnails = optJSONObject("thumbnail")?.optJSONArray("thumbnails")
        // Takes the last entry, so of three thumbnails the third is used. A missing or empty array
        // gives null, which becomes an empty url.
        val thumbnail = thumbnails?.takeIf { it.length() > 0 }?.optJSONObject(thumbnails.length() - 1)?.optString("url")
        // Badges and overlays are joined as raw JSON text and searched for either live marker.
        // That search sets the last VideoItem argument.
        val badges = optJSONArray("badges")?.toString().orEmpty() + optJSONArray("thumbnailOverlays")?.toString().orEmpty()
        return VideoItem(
            optString("videoId"),
            text("title"),
            thumbnail.orEmpty(),
            text("viewCountText"),
            text("publishedTimeText"),
            text("lengthText"),
            null,
            badges.contains("\"LIVE\"") || badges.contains("BADGE_STYLE_TYPE_LIVE_NOW")
        )
    }

    /** A text field is either {"simpleText": ...} or {"runs": [{"text": ...}, ...]}. */
    private fun JSONObject.text(key: String): String {
        // A missing field gives an empty string.
        val field = optJSONObject(key) ?: return ""
        if (field.has("simpleText")) return field.optString("simpleText")
        val runs = field.optJSONArray("runs") ?: return ""
        // Runs are joined with no separator, so runs with texts "a" and "b" give "ab". A run
        // without text adds nothing.
        return (0 until runs.length()).joinToString("") { runs.optJSONObject(it)?.optString("text").orEmpty() }
    }

    companion object {
        private val VIDEO_RENDERERS = listOf("videoRenderer", "compactVideoRenderer", "gridVideoRenderer", "videoWithContextRenderer")
    }
}
