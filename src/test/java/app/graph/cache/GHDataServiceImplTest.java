/*
 * Builds a zip in memory holding a directory entry, a file and an entry whose path climbs out of
 * the target. It computes the zip's MD5 and serves it from a JDK HttpServer on a free local port.
 * GHDataServiceImpl downloads and unpacks it into a temporary files directory. The test then
 * checks that the file was unpacked, that the climbing entry was not written outside, and that
 * lookups find the area for a fix inside it but not for one outside. The second test serves a 404
 * with no MD5 and expects an error result.
 */
package app.graph.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import android.location.Location;
import app.mapcache.BoundingBox;
import app.mapcache.CacheArea;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An area's graph zip is downloaded, checked and unpacked, then found again for a fix inside the area. */
@RunWith(RobolectricTestRunner.class)
public class GHDataServiceImplTest {
    @Test
    public void areaGraphIsDownloadedUnpackedAndReusedForAFixInside() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("graph-cache/"));
            zip.putNextEntry(new ZipEntry("graph-cache/nodes"));
            zip.write(new byte[] {1, 2, 3});
            zip.putNextEntry(new ZipEntry("../outside"));
            zip.write(new byte[] {4});
        }
        byte[] body = bytes.toByteArray();
        // %032x pads the hex form to 32 digits, so an MD5 that starts with zero bytes keeps its
        // full length.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        HttpServer server = serve(200, body);
        try {
            File filesDir = Files.createTempDirectory("gh").toFile();
            GHDataServiceImpl service = new GHDataServiceImpl(filesDir);
            // The boxes span latitudes 10–11 by longitudes 106–107, and a margin 0.5 wider on each
            // side; the fix at 10.5, 106.5 lies inside both, while latitude 12.0 lies outside
            // both.
            CacheArea area = new CacheArea(new BoundingBox(10.0, 106.0, 11.0, 107.0),
                    new BoundingBox(9.5, 105.5, 11.5, 107.5),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/area.zip", md5, "1");

            Object result = service.toResult(area);
            // The cast fails with ClassCastException if the download or unpack returned anything
            // but a success.
            File graph = (File) ((KSuccessResult<?>) result).getData();
            assertTrue(new File(graph, "nodes").isFile());
            assertTrue(!new File(graph.getParentFile().getParentFile(), "outside").exists());

            Location inside = new Location("gps");
            inside.setLatitude(10.5);
            inside.setLongitude(106.5);
            // A fix inside the area and the same MD5 are expected to lead back to the same
            // unpacked graph directory.
            assertEquals(graph, service.createLogFile(inside, md5));
            assertEquals(md5, service.findSpeedLimit(inside).md5);

            Location outside = new Location("gps");
            outside.setLatitude(12.0);
            outside.setLongitude(106.5);
            assertNull(service.findSpeedLimit(outside));
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /** An area whose URL answers with an error status and that has no MD5 to check is a failed download. */
    @Test
    public void errorStatusIsAFailedDownload() throws Exception {
        // The MD5 is empty, so only the status can mark this download as failed.
        byte[] body = "not found".getBytes("UTF-8");
        HttpServer server = serve(404, body);
        try {
            GHDataServiceImpl service = new GHDataServiceImpl(Files.createTempDirectory("gh").toFile());
            CacheArea area = new CacheArea(new BoundingBox(10.0, 106.0, 11.0, 107.0),
                    new BoundingBox(9.5, 105.5, 11.5, 107.5),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/area.zip", "", "1");
            Object result = service.toResult(area);
            assertTrue(String.valueOf(result), result instanceof KErrorResult);
        } finally {
            server.stop(0);
        }
    }

    /** A local server whose /area.zip answers with the given status and body. */
    private static HttpServer serve(int status, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/area.zip", exchange -> {
            // Sends the body's exact length, so the client reads a fixed-length response before
            // the stream is closed.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
