/*
 * Sends an AAC clip through KikiVadNetworkServiceImpl to the backend at BackendStandIn.PORT and
 * checks that the text in the reply is the transcript seeded beforehand. A KeyValueProvider that
 * answers every string key with the asr/file/ URL decides where NormalNetworkServiceFactory points
 * the Retrofit API. Koin is started for the call and stopped in finally.
 */
package vad.network.impl;

import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import ai.zalo.kiki.core.vad_offline.network.vad.ClientType;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkAPI;
import com.squareup.moshi.Moshi;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.logging.HttpLoggingInterceptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** The AAC clip is posted to the non-streaming ASR URL (kiki_asr_non_streaming_url) and the reply text comes back. */
@RunWith(RobolectricTestRunner.class)
public class KikiVadNetworkServiceImplTest {
    @Test
    public void clipIsPostedToNonStreamingAsr() throws Exception {
        BackendStandIn.start();
        String base = "http://127.0.0.1:" + BackendStandIn.PORT + "/";
        // The text posted to __stub/transcript is what the ASR reply is expected to contain at the
        // end, whatever audio is sent.
        HttpURLConnection say = (HttpURLConnection) new URL(base + "__stub/transcript").openConnection();
        say.setRequestMethod("POST");
        say.setDoOutput(true);
        try (OutputStream out = say.getOutputStream()) {
            out.write("play some music".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(say.getResponseCode() == 200);
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            // Any string key resolves to base + "asr/file/", so the URL key
            // "kiki_asr_non_streaming_url" given to the factory points at that path, and the other
            // getters return their defaults.
            KeyValueProvider urls = new KeyValueProvider() {
                public boolean existValueOfKey(String key) { return true; }
                public String getStrOfKey(String key, String defValue) { return base + "asr/file/"; }
                public boolean getBoolOfKey(String key, boolean defValue) { return defValue; }
                public int getIntValue(String key, int defValue) { return defValue; }
                public long getLongOfKey(String key, long defValue) { return defValue; }
            };
            NormalNetworkServiceFactory factory = new NormalNetworkServiceFactory(MoshiConverterFactory.create(
                    new Moshi.Builder().build()), null, HttpLoggingInterceptor.Level.NONE, urls, "kiki_asr_non_streaming_url", 10_000L);
            // The auth supplier is called for its value and always returns the same token,
            // "device-token" with 1.
            KikiVadNetworkServiceImpl service = new KikiVadNetworkServiceImpl(factory.create(KikiVADNetworkAPI.class),
                    ClientType.Auto, () -> new VadAuthInfo("device-token", 1), 5000);
            byte[] clip = new byte[4096];
            // The bytes wrap as i grows, so 255 becomes -1 and 256 becomes 0, and the content is
            // only a payload to upload.
            for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;

            Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> service.queryASR(300, 16, clip, "aac", null, c));
            // An error result fails here with a ClassCastException instead of at the assertion.
            String reply = (String) ((KSuccessResult<?>) result).getData();
            assertTrue(reply, reply.contains("play some music"));
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
