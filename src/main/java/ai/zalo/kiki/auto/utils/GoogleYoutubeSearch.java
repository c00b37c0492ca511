/*
 * Turns a fetched search results page into a target address. Companion.parseInfo reads the search
 * configuration (search URL, site prefix, base URL and CSS selector) from JSON. extractRedirectUrl
 * then parses the HTML with jsoup, takes the first link the selector matches, resolves its href
 * against a base URL, and returns the "q" query parameter found through Companion.parseQuery. The
 * class is also a CoroutineScope whose context is the default dispatcher, created on first use.
 */
package ai.zalo.kiki.auto.utils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class GoogleYoutubeSearch implements CoroutineScope {
    public static final Companion companion = new Companion();
    /**
     * Built on the first getCoroutineContext call. DispatcherProvider supplies
     * Dispatchers.Default, which is a context element on its own, so the scope carries no Job.
     */
    public final Lazy coroutineContextLazy = LazyKt.lazy(DispatcherProvider.instance);

    /**
     * Value type for one search configuration; equality, the hash and the text form all cover the
     * four fields.
     */
    public static final class GoogleYoutubeSearchInfo {
        public final String searchUrl;
        public final String prefix;
        public final String googleUrl;
        public final String selector;

        public GoogleYoutubeSearchInfo(String searchUrl, String prefix, String googleUrl, String selector) {
            this.searchUrl = searchUrl;
            this.prefix = prefix;
            this.googleUrl = googleUrl;
            this.selector = selector;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GoogleYoutubeSearchInfo)) {
                return false;
            }
            GoogleYoutubeSearchInfo googleYoutubeSearchInfo = (GoogleYoutubeSearchInfo) other;
            if (Intrinsics.areEqual(this.searchUrl, googleYoutubeSearchInfo.searchUrl) && Intrinsics.areEqual(this.prefix, googleYoutubeSearchInfo.prefix) && Intrinsics.areEqual(this.googleUrl, googleYoutubeSearchInfo.googleUrl) && Intrinsics.areEqual(this.selector, googleYoutubeSearchInfo.selector)) {
                return true;
            }
            return false;
        }

        public final int hashCode() {
            // Standard combination of the four field hashes with multiplier 31. A null field would
            // throw here; objects built by parseInfo have no null fields, because getString throws
            // rather than returning null.
            return this.selector.hashCode() + (this.googleUrl.hashCode() + (this.prefix.hashCode() + this.searchUrl.hashCode() * 31) * 31) * 31;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("GoogleYoutubeSearchInfo(searchUrl=");
            sb.append(this.searchUrl);
            sb.append(", prefix=");
            sb.append(this.prefix);
            sb.append(", googleUrl=");
            sb.append(this.googleUrl);
            sb.append(", selector=");
            return sb.append(this.selector).append(')').toString();
        }
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) this.coroutineContextLazy.getValue();
    }

    /**
     * Returns "" for a blank or null html, no selector match, no "q" parameter, or any exception
     * (which is printed), so callers cannot tell these cases apart.
     */
    public static String extractRedirectUrl(String html, String rawUrl, String selector) {
        if (html == null || StringsKt.isBlank(html)) {
            return "";
        }
        try {
            Document document = Jsoup.parse(html);
            Elements h5es = document.select(selector);
            if (h5es != null && h5es.size() > 0) {
                String attributeValue = h5es.get(0).attr("href");
                // The href is appended to rawUrl as plain text, so rawUrl must be an absolute base
                // and the href a path. Otherwise the URL constructor throws and "" is returned.
                // Example: href "/url?q=abc&sa=U" gives query "q=abc&sa=U" and the result "abc".
                URL url = new URL(rawUrl + attributeValue);
                LinkedHashMap queryParam = Companion.parseQuery(url);
                if (queryParam.containsKey("q")) {
                    List list = (List) queryParam.get("q");
                    // When q appears more than once, only its first value is returned.
                    return (String) list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final class Companion {
        /**
         * Any missing key or other JSON error gives null, instead of a partly filled object.
         */
        public static GoogleYoutubeSearchInfo parseInfo(JSONObject configJson) {
            try {
                return new GoogleYoutubeSearchInfo(configJson.getString("search_url"), configJson.getString("site_prefix"), configJson.getString("google_url"), configJson.getString("selector"));
            } catch (Throwable exception) {
                return null;
            }
        }

        /**
         * Splits the query on "&", URL-decodes each key and value as UTF-8, and groups the values
         * per key in order of appearance. Example: "a=1&a=2&b" gives a=[1, 2] and b=[""]. A URL
         * with no query makes the null check throw.
         */
        public static LinkedHashMap parseQuery(URL url) throws UnsupportedEncodingException {
            LinkedHashMap queries = new LinkedHashMap();
            String query = url.getQuery();
            Intrinsics.checkNotNullExpressionValue(query, "url.query");
            for (String queryPart : StringsKt.split(query, new String[]{"&"}, false, 0)) {
                String key = queryPart;
                int indexOfEqual = StringsKt.indexOf(queryPart, "=", 0, false);
                // When a part has no "=" or starts with "=", the whole part becomes the key,
                // undecoded, with the value "".
                if (indexOfEqual > 0) {
                    key = queryPart.substring(0, indexOfEqual);
                    key = URLDecoder.decode(key, "UTF-8");
                }
                if (!queries.containsKey(key)) {
                    queries.put(key, new LinkedList());
                }
                String value = "";
                if (indexOfEqual > 0) {
                    // A part such as "k=" yields an empty value, and no decoding is done.
                    if (queryPart.length() > indexOfEqual + 1) {
                        value = queryPart.substring(indexOfEqual + 1);
                        value = URLDecoder.decode(value, "UTF-8");
                    }
                }
                List list = (List) queries.get(key);
                if (list != null) {
                    list.add(value);
                }
            }
            return queries;
        }
    }
}
