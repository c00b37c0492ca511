/*
 * Runs a search by sending an OkHttp request to a URL supplied in the extras and turns the JSON
 * reply into a single VideoItem. search checks the response step by step, from a non-null
 * successful response through a zero API code to a present video id, and throws at the first check
 * that fails. Every throwable leaves through rethrow unchanged. The two filter methods delegate to
 * the interface's default implementations and pass this repository along.
 */
package app.lazy;

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository;
import ai.zalo.kiki.core.data.sharedutils.UtilsKt;

import json.JsonObject;

import app.update.StringConcatUtils;

import video.item.VideoItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class YoutubeRepository implements IYoutubeParserRepository {

    public final OkHttpClient httpClient;

    public YoutubeRepository(OkHttpClient _httpClient) {
        this.httpClient = _httpClient;
    }

    /**
     * A negative retry returns an empty list without any network call. Otherwise the result is
     * either a one-element list or a thrown exception.
     */
    @Override
    public Object search(String query, int retry, Pair<String, ? extends Object>[] extras, Continuation<? super List<VideoItem>> cont) {
        try {
            if (retry < 0) {
                return EmptyList.INSTANCE;
            }
            Map mapOf = MapsKt.toMap(extras);
            // No method is set on the builder, so OkHttp sends a GET with these two headers.
            Request.Builder post = new Request.Builder()
                    .header("Content-Type", "application/json")
                    .header("Accept-Language", "VN");
            // The request URL comes from the extra:search_query entry. When that entry is absent
            // or not a String, control reaches the NullPointerException at the end of the try
            // block.
            Object obj = mapOf.get("extra:search_query");
            String str = obj instanceof String ? (String) obj : null;
            if (str != null) {
                post.url(str);
                // The extras array is passed on as a copy.
                Response responseExecuteWithRetry = SearchUtils.INSTANCE.executeWithRetry(this.httpClient, retry, post, Arrays.copyOf(extras, extras.length));
                if (responseExecuteWithRetry == null) {
                    throw new NullPointerException("Get null response");
                }
                if (!UtilsKt.isSuccessfully(responseExecuteWithRetry)) {
                    throw new SearchErrors.Failure("Network not successfully");
                }
                ResponseBody body = responseExecuteWithRetry.body();
                String string = body != null ? body.string() : null;
                if (string == null) {
                    throw new NullPointerException("Null response body");
                }
                JsonObject jsonObject = new JsonObject(string);
                // A missing code reads as -1, so it fails the same way as any other non-zero code.
                int code = jsonObject.optInt("code", -1);
                if (code != 0) {
                    throw new SearchErrors.Failure(StringConcatUtils.concatWithInt("Api fail with code: ", code));
                }
                JsonObject jsonObject2 = jsonObject.optJSONObject("data");
                JsonObject jsonObject3 = jsonObject2 != null ? jsonObject2.optJSONObject("yt_video") : null;
                String strU = jsonObject3 != null ? jsonObject3.optString("id") : null;
                if (strU == null) {
                    throw new NullPointerException("Null youtube video id");
                }
                String string2 = jsonObject3.optString("yt_title");
                String string3 = jsonObject3.optString("yt_watch_url");
                String string4 = jsonObject3.optString("yt_thumb_nail");
                String string5 = jsonObject3.optString("yt_count_text");
                String string6 = jsonObject3.optString("yt_length_text");
                String string7 = jsonObject3.optString("yt_published_text");
                // Missing text fields become empty strings, except the watch URL, which is passed
                // on as read. yt_is_live defaults to false.
                VideoItem videoItem = new VideoItem(strU, string2 == null ? "" : string2, string4 == null ? "" : string4, string5 == null ? "" : string5, string7 == null ? "" : string7, string6 == null ? "" : string6, string3, jsonObject3.optBoolean("yt_is_live", false));
                return CollectionsKt.listOf(videoItem);
            }
            throw new NullPointerException("");
        } catch (Throwable t) {
            // Catches everything, including the failures thrown above, and rethrows the same
            // object, so callers see the original exception type and message.
            throw rethrow(t);
        }
    }

    @Override
    public final List<VideoItem> filterLiveStreamStatus(List<VideoItem> list, String s) {
        return IYoutubeParserRepository.DefaultImpls.filterLiveStreamStatus(this, list, s);
    }

    @Override
    public final Object searchWithFilterLiveStatus(String query, int retry, Pair<String, ? extends Object>[] extras,
            Continuation<? super List<VideoItem>> cont) {
        return IYoutubeParserRepository.DefaultImpls.searchWithFilterLiveStatus(this, query, retry, extras, cont);
    }

    // Rethrows checked exceptions (e.g. from reading the body) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
