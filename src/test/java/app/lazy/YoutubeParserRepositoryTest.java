/*
 * Two Robolectric tests run YoutubeParserRepository, built on an OkHttpClient and a
 * YoutubeApiSearchParser, against a local com.sun.net.httpserver server. The server's address is
 * passed in the directive pairs as EXTRA_SEARCH_QUERY. One test checks that the request carries
 * the key and the query and that the parsed reply drops a live item. The other answers every
 * request with HTTP 500 and counts the attempts made before a RetryException. The server field is
 * shared so the @After method can stop it.
 */
package app.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.core.app.youtube.IYoutubeParserRepository;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import video.item.VideoItem;

/**
 * The YOUTUBE api type posts the search to the API address the directive gives, with its key
 * and the search body, and keeps the videos that match the live filter.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeParserRepositoryTest {
    private HttpServer server;

    @After
    public void stop() {
        // The field is null when a test failed before creating the server; stop(0) closes at once
        // without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchPostsTheQueryAndKeepsTheVideosThatAreNotLive() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        // The reply holds two compactVideoRenderer entries. live1 carries a LIVE_NOW badge and
        // should be dropped under the not_live filter, while abc123 splits its title over two runs
        // and has a length.
        String answer = "{\"contents\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"compactVideoRenderer\":{\"videoId\":\"live1\",\"title\":{\"runs\":[{\"text\":\"Trực tiếp\"}]},"
                + "\"badges\":[{\"metadataBadgeRenderer\":{\"style\":\"BADGE_STYLE_TYPE_LIVE_NOW\"}}]}},"
                + "{\"compactVideoRenderer\":{\"videoId\":\"abc123\",\"title\":{\"runs\":[{\"text\":\"Hà Nội \"},{\"text\":\"mùa thu\"}]},"
                + "\"lengthText\":{\"simpleText\":\"4:05\"}}}]}}]}}}";
        // Port 0 lets the system choose a free port; the URL below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtubei/v1/search", exchange -> {
            // Records the query string, a space, then the body, so the checks below can tell the
            // key sent in the URL from the JSON query in the body.
            asked.set(exchange.getRequestURI().getQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        OkHttpClient client = new OkHttpClient();
        YoutubeParserRepository repository = new YoutubeParserRepository(client, new YoutubeApiSearchParser(client));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/youtubei/v1/search";

        List<VideoItem> videos = (List<VideoItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.searchWithFilterLiveStatus("hà nội mùa thu", 1, new Pair[]{
                        new Pair<>(IYoutubeParserRepository.EXTRA_SEARCH_QUERY, url),
                        new Pair<>(IYoutubeParserRepository.EXTRA_API_KEY, "k1"),
                        new Pair<>(IYoutubeParserRepository.EXTRA_SEARCH_LIVE_STREAM_STATUS, "not_live")}, cont));

        assertEquals(1, videos.size());
        assertEquals("abc123", videos.get(0).videoId);
        // The title runs are joined in order: "Hà Nội " plus "mùa thu" gives "Hà Nội mùa thu".
        assertEquals("Hà Nội mùa thu", videos.get(0).title);
        assertEquals("4:05", videos.get(0).videoLength);
        assertTrue(asked.get(), asked.get().startsWith("key=k1 "));
        assertTrue(asked.get(), asked.get().contains("\"query\":\"hà nội mùa thu\""));
    }

    @Test
    public void aFailingSearchIsTriedRetryTimesPlusOne() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtubei/v1/search", exchange -> {
            asked.incrementAndGet();
            // The request body is drained before replying, and the -1 length sends the 500 with no
            // body.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        OkHttpClient client = new OkHttpClient();
        YoutubeParserRepository repository = new YoutubeParserRepository(client, new YoutubeApiSearchParser(client));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/youtubei/v1/search";

        assertThrows(SearchErrors.RetryException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.search("hà nội", 2, new Pair[]{
                        new Pair<>(IYoutubeParserRepository.EXTRA_SEARCH_QUERY, url)}, cont)));

        // With 2 as the second argument of search, the handler sees 3 requests: the first try plus
        // two more.
        assertEquals(3, asked.get());
    }
}
