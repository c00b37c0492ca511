/*
 * Runs a blocking web search for the query, restricted to Spotify track pages, and collects the
 * redirect links it finds. The first link that yields a track id becomes a spotify:track: URI;
 * otherwise the result falls back to spotify:search: with the raw query. The answer goes to the
 * stored continuation of the waiting caller, while this coroutine itself returns Unit. create
 * copies the query and that continuation into a new instance for each run, and invoke starts it at
 * once.
 */
package ai.zalo.kiki.auto.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;


/**
 * Coroutine body: searches Google for an open.spotify.com track link and resumes
 * with the corresponding spotify:track: URI, or with a spotify:search: URI when
 * no track link is found.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.utils.ActionUtils$getSpotifyUri$2$1", f = "ActionUtils.kt", l = {}, m = "invokeSuspend")
public final class SpotifyUriLookup extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String query;
    public final Continuation<String> continuation;

    public SpotifyUriLookup(String str, Continuation<? super String> continuation, Continuation<? super SpotifyUriLookup> completion) {
        super(2, (Continuation) completion);
        this.query = str;
        this.continuation = (Continuation<String>) continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SpotifyUriLookup) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SpotifyUriLookup(this.query, this.continuation, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed earlier step is rethrown here before any work starts.
        ResultKt.throwOnFailure(result);
        String query = this.query;
        Intrinsics.checkNotNullParameter(query, "query");
        ArrayList linksList = new ArrayList();
        // The query and site filter are URL-encoded as one value, and num=10 asks for up to ten
        // results. For example, "lac troi" becomes q=lac%20troi%20site%3Aopen.spotify.com%2Ftrack.
        String url = StringUtils.concat3("https://www.google.com/search?q=", Uri.encode(query.concat(" site:open.spotify.com/track")), "&num=10");
        try {
            // Jsoup fetches and parses the page synchronously with a fixed user agent and a 5000
            // ms timeout, so this call blocks its thread. Each anchor that has an href is then
            // examined.
            Iterator<Element> it = Jsoup.connect(url).userAgent("Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)").timeout(5000).get().select("a[href]").iterator();
            while (it.hasNext()) {
                String temp = it.next().attr("href");
                // Only hrefs that start with /url?q= and contain the track path are kept. Both
                // checks are case-sensitive.
                if (StringsKt.startsWith(temp, "/url?q=", false)) {
                    if (StringsKt.contains(temp, "open.spotify.com/track", false)) {
                        String quote = Pattern.quote("/url?q=");
                        Pattern compile = Pattern.compile(quote);
                        String replaceFirst = compile.matcher(temp).replaceFirst("");
                        linksList.add(replaceFirst);
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught. The list then stays empty or partial, and the search URI
            // is used.
            e.printStackTrace();
        }
        // The raw, unencoded query forms the fallback URI.
        String searchUri = "spotify:search:" + query;
        // With no links, the fallback is resumed directly at the end.
        if (linksList.size() > 0) {
            Iterator it2 = linksList.iterator();
            Matcher matcher;
            do {
                // Running out of links without a usable match resumes with the search URI and ends
                // the coroutine here.
                if (!it2.hasNext()) {
                    this.continuation.resumeWith(searchUri);
                    return Unit.INSTANCE;
                }
                String next = (String) it2.next();
                // The shared pattern ignores case and captures the shortest text after
                // open.spotify.com/track/ up to the first /, &, ? or the end. In the example
                // above, the captured group is abc123.
                matcher = AppLauncher.SPOTIFY_TRACK_PATTERN.matcher(next);
            } while (!matcher.find() || !matcher.find(1) || TextUtils.isEmpty(matcher.group(1)));
            // The first link that passes gives, for example, spotify:track:abc123. Later links are
            // not checked.
            searchUri = "spotify:track:" + matcher.group(1);
        }
        // Whichever URI was chosen is delivered once to the waiting caller.
        this.continuation.resumeWith(searchUri);
        return Unit.INSTANCE;
    }
}
