/*
 * Runs on the IO dispatcher. It reads the address, key and body from extras, builds a JSON
 * request, sends it through SearchUtils.executeWithRetry and parses the answer into videos.
 * Failures come back as exceptions: NullPointerException for a missing address or body, and
 * SearchErrors.Failure for an unsuccessful response or an empty result.
 */
package app.lazy

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository
import ai.zalo.kiki.core.data.sharedutils.isSuccessfully
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import video.item.VideoItem

/**
 * The YOUTUBE api type: posts the search to the API address the directive names
 * (extra:search_query), with its key (extra:api_key), headers and body, retrying as asked, and
 * hands the answer to the API parser.
 */
class YoutubeParserRepository(
    private val client: OkHttpClient,
    private val parser: YoutubeApiSearchParser
) : IYoutubeParserRepository {

    override suspend fun search(
        searchKey: String,
        retryTimes: Int,
        vararg extras: Pair<String, Any>
    ): List<VideoItem> = withContext(Dispatchers.IO) {
        val params = extras.toMap()
        // A missing or non-string address throws before any network call.
        val address = params[IYoutubeParserRepository.EXTRA_SEARCH_QUERY] as? String
            ?: throw NullPointerException("No search api url")
        val apiKey = params[IYoutubeParserRepository.EXTRA_API_KEY] as? String
        val url = address.toHttpUrl().let {
            // The key is added only when one is given and the address has none yet, so an address
            // with ?key=a is left as is.
            if (apiKey.isNullOrEmpty() || it.queryParameter("key") != null) it
            else it.newBuilder().addQueryParameter("key", apiKey).build()
        }
        val body = params[IYoutubeParserRepository.EXTRA_SEARCH_REQUEST_BODY] as? String
        val request = Request.Builder().url(url).header("Content-Type", "application/json")
        // Without a body extra, a body built from searchKey is appended. A body that is given is
        // passed on unchanged.
        val allExtras = if (body == null) {
            extras.toList() + (IYoutubeParserRepository.EXTRA_SEARCH_REQUEST_BODY to SearchUtils.buildSearchBody(searchKey).toString())
        } else extras.toList()
        val response = SearchUtils.executeWithRetry(client, retryTimes, request, *allExtras.toTypedArray())
        if (!response.isSuccessfully()) {
            // Closes the response before the throw, so its connection is released.
            response.close()
            throw SearchErrors.Failure("Network not successfully")
        }
        // OkHttp's string() reads the whole body and closes it.
        val text = response.body?.string() ?: throw NullPointerException("Null response body")
        // ifEmpty throws on an empty list, so this returns at least one video or throws.
        parser.parse(text).ifEmpty { throw SearchErrors.Failure("No video found") }
    }
}
