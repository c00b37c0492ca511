/*
 * Tests DownloadService against a local HttpServer by starting it with an action_start_download
 * intent that carries the URL, the target path, an optional MD5 and a ResultReceiver. The helper
 * waits on a latch until the receiver gets a code of 2 or more, takes that as final, and copies
 * the result bundle out. A 200 response whose MD5 matches must give code 2, with file_path set to
 * the target and the body written there. A 404 with no MD5 must give code 3.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update APK is downloaded with its MD5 checked, and the listener gets the file (code 2). */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void apkIsDownloadedCheckedAndReported() throws Exception {
        byte[] apk = "apk body".getBytes("UTF-8");
        // Signum 1 makes BigInteger read the digest as positive, and %032x restores the leading
        // zeros BigInteger drops, giving 32 lowercase hex digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        File target = new File(Files.createTempDirectory("apk").toFile(), "update.apk");
        Bundle data = new Bundle();

        assertEquals(2, download(200, apk, md5, target, data));
        assertEquals(target.getAbsolutePath(), data.getString("file_path"));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    /** A download URL that answers with an error status and no MD5 to check: the listener hears a failure (code 3). */
    @Test
    public void errorStatusIsReportedAsAFailure() throws Exception {
        File target = new File(Files.createTempDirectory("apk").toFile(), "update.apk");

        assertEquals(3, download(404, "not found".getBytes("UTF-8"), null, target, new Bundle()));
    }

    /**
     * Starts DownloadService on a local server that answers with the given status and body, and returns the
     * listener's final code (2 or more); the listener's data is copied into {@code data}.
     */
    private static int download(int status, byte[] body, String md5, File target, Bundle data) throws Exception {
        // Port 0 makes the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            // The body length is sent as the content length, so the response is fixed-length for
            // both the 200 and the 404 case.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous receiver write the code; it stays -1 until a
            // final code arrives.
            int[] code = {-1};
            // With a null handler, a ResultReceiver runs onReceiveResult on whichever thread sends
            // the result, which is why a latch is needed to wait for it.
            ResultReceiver listener = new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Codes below 2 are ignored; a code of 2 or more stores the code and bundle
                    // and releases the latch.
                    if (resultCode >= 2) {
                        code[0] = resultCode;
                        if (resultData != null) data.putAll(resultData);
                        done.countDown();
                    }
                }
            };
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
            Intent intent = new Intent("action_start_download")
                    .putExtra("file_url", url)
                    .putExtra("download_key", url + target.getAbsolutePath())
                    .putExtra("file_path", target.getAbsolutePath())
                    .putExtra("listener", listener);
            // The md5 extra is left out when no checksum is given, as in the 404 case.
            if (md5 != null) intent.putExtra("md5", md5);
            DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
            // After the service is created, onStartCommand is called directly with the same intent
            // and start id 1.
            service.onStartCommand(intent, 0, 1);

            // If no final code arrives within 20 s, the test fails here instead of blocking.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return code[0];
        } finally {
            // Stops the server immediately whether the download finished or the wait failed.
            server.stop(0);
        }
    }
}
