/*
 * Runs one on-device VAD listening session per test against the local backend and reads the result
 * the ASR engine reports. Each test first posts the transcript the backend should answer with.
 * listen() then wires a real KikiVadImp to a network service whose every URL key resolves to the
 * backend's asr/file/ path, and links the engine to it. A mic thread feeds synthetic PCM while the
 * test blocks on the first value from a VadTransformFlow. The Settings wait decides the outcome:
 * 10 s expects the transcript back, 1 ms expects an IdErrorResult with code -2023.
 */
package app.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_encoder.AACAudioEncoderImp;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import ai.zalo.kiki.core.vad_offline.network.vad.ClientType;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkAPI;
import android.media.AudioFormat;
import app.asr.flow.VadTransformFlow;
import app.result.IdErrorResult;
import app.result.IdTextResult;
import com.squareup.moshi.Moshi;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.logging.HttpLoggingInterceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import retrofit2.converter.moshi.MoshiConverterFactory;
import vad.VADListener;
import vad.network.impl.KikiVadNetworkServiceImpl;
import vad.network.impl.VadAuthInfo;

/**
 * The listening session's PCM goes through the on-device VAD; once it finds the end of speech the AAC
 * clip is posted to the non-streaming ASR (kiki_asr_non_streaming_url) and the ASR engine reads its text.
 */
@RunWith(RobolectricTestRunner.class)
public class KikiVadImpTest {
    /** The VAD settings the remote config would give: on, activated when the server is silent for 100 ms. */
    static final class Settings extends VADListener {
        /**
         * Returned as getMaxWaitAfterVadOffline, the only value the two tests vary.
         */
        final int maxWaitMs;
        Settings(int maxWaitMs) { this.maxWaitMs = maxWaitMs; }
        public boolean isAllowVadOffline() { return true; }
        public int getDelayBeforeNotifyWaitASec() { return 3000; }
        public int getAacEncodeBitRate() { return 48000; }
        public String getConfigVersion() { return "test"; }
        public String getVadOnDeviceModelConfig() { return "{\"energy_threshold\": 500, \"min_silence_ms\": 800}"; }
        public String getVadOnDeviceModelConfigVersion() { return "1"; }
        public int getMaxWaitAfterVadOffline() { return maxWaitMs; }
        public double getNetworkHealthThreshold() { return 0.0; }
        public boolean isPushRunningLog() { return false; }
        public int getResponseGapTimeThreshold() { return 100; }
    }

    /**
     * Loopback URL of the backend started in setUp; say() and the KeyValueProvider in listen()
     * both build on it.
     */
    private final String base = "http://127.0.0.1:" + BackendStandIn.PORT + "/";

    @Before
    public void setUp() throws Exception {
        // The backend must be running before say() posts to it.
        BackendStandIn.start();
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        // Koin is started fresh for each test and stopped in tearDown, since Koin refuses a second
        // startKoin while one is running.
        GlobalContext.INSTANCE.startKoin(koin);
        // The host's codec: Robolectric's MediaCodec copies each input buffer to the output.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Stores the text the backend returns for the next clip posted to it; the 200 check makes a
     * failed post fail the test here rather than in the ASR assertion.
     */
    private void say(String transcript) throws Exception {
        HttpURLConnection say = (HttpURLConnection) new URL(base + "__stub/transcript").openConnection();
        say.setRequestMethod("POST");
        say.setDoOutput(true);
        try (OutputStream out = say.getOutputStream()) {
            out.write(transcript.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, say.getResponseCode());
    }

    /**
     * Every method on the returned proxy returns null, so a call to one with a primitive return
     * type would throw NullPointerException on unboxing.
     */
    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    /** One listening session: 1.2 s of speech, then the quiet a mic keeps sending; the ASR engine's VAD result. */
    private KResult<IdTextResult> listen(VADListener settings) throws Exception {
        // Answers base + "asr/file/" for any string key and reports every key as present, so the
        // factory's "kiki_asr_non_streaming_url" lookup points at the backend; the other getters
        // just return the caller's default.
        KeyValueProvider urls = new KeyValueProvider() {
            public boolean existValueOfKey(String key) { return true; }
            public String getStrOfKey(String key, String defValue) { return base + "asr/file/"; }
            public boolean getBoolOfKey(String key, boolean defValue) { return defValue; }
            public int getIntValue(String key, int defValue) { return defValue; }
            public long getLongOfKey(String key, long defValue) { return defValue; }
        };
        NormalNetworkServiceFactory factory = new NormalNetworkServiceFactory(MoshiConverterFactory.create(
                new Moshi.Builder().build()), null, HttpLoggingInterceptor.Level.NONE, urls, "kiki_asr_non_streaming_url", 10_000L);
        KikiVadNetworkServiceImpl network = new KikiVadNetworkServiceImpl(factory.create(KikiVADNetworkAPI.class),
                ClientType.Auto, () -> new VadAuthInfo("device-token", 1), 5000);
        // The unconfined dispatcher runs the encoder on whatever thread calls it, which here is
        // the mic thread.
        KikiVadImp vad = new KikiVadImp(RuntimeEnvironment.getApplication(),
                new AACAudioEncoderImp(16000, settings.getAacEncodeBitRate(), Dispatchers.getUnconfined()),
                network, settings, null, null);
        // Only setVADInterface below is used; both use-case arguments are null-returning proxies.
        KiKiASRExp engine = new KiKiASRExp(unused(AuthenticateUseCase.class), unused(IKikiConfigService.class), new AtomicReference<>());
        engine.setVADInterface(vad, settings);

        vad.newSession(16000, AudioFormat.CHANNEL_IN_MONO); // the recorder's rate and channel config, as VadNewSessionCoroutine passes them
        AtomicBoolean micOpen = new AtomicBoolean(true);
        Thread mic = new Thread(() -> {
            try {
                // The first chunk arrives 300 ms after the thread starts.
                Thread.sleep(300);
                // At most 500 chunks of 40 ms, which is 20 s of audio, the same as the timeout
                // below; each chunk follows the last after about 20 ms, so audio arrives faster
                // than real time.
                for (int chunk = 0; micOpen.get() && chunk < 500; chunk++) {
                    byte[] pcm = new byte[1280]; // 40 ms of 16 kHz PCM16
                    for (int i = 0; i < 640; i++) {
                        // t keeps counting across chunks, so the sine stays in phase from one
                        // chunk to the next (chunk 1 starts at t = 640).
                        int t = chunk * 640 + i;
                        // Chunks 0 to 29 (30 × 40 ms = 1.2 s) carry a 440 Hz tone of amplitude
                        // 8000, well above the config's energy_threshold of 500. Later chunks
                        // cycle through -30..30 (t % 7 gives 0..6, then ×10 − 30), far below it.
                        short sample = (short) (chunk < 30 ? 8000 * Math.sin(2 * Math.PI * 440 * t / 16000.0) : (t % 7) * 10 - 30);
                        // Little-endian PCM16: the low byte first, then the high byte.
                        pcm[2 * i] = (byte) sample;
                        pcm[2 * i + 1] = (byte) (sample >> 8);
                    }
                    vad.inputNewData(pcm);
                    Thread.sleep(20);
                }
            } catch (InterruptedException stop) {
                // the session is over
            }
        });
        mic.start();
        try {
            // If the flow emits nothing within 20 s, withTimeout throws and the test fails instead
            // of hanging; first() stops collecting after one result.
            @SuppressWarnings("unchecked")
            KResult<IdTextResult> result = (KResult<IdTextResult>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> TimeoutKt.withTimeout(20_000,
                            (s, c2) -> FlowKt.first(new VadTransformFlow(vad.registerStatusUpdate(), engine), c2), c));
            return result;
        } finally {
            // The loop checks this flag before each chunk. join() then waits for the thread to
            // exit, so no inputNewData call can reach the VAD after endSession.
            micOpen.set(false);
            mic.join();
            vad.endSession();
        }
    }

    @Test
    public void endOfSpeechFoundOnDeviceSendsTheClipToNonStreamingAsr() throws Exception {
        // Must precede listen(): the clip is posted during the session, and the backend answers
        // with whatever was stored last.
        say("play some music");
        KResult<IdTextResult> result = listen(new Settings(10_000));
        assertTrue(String.valueOf(result), result instanceof KSuccessResult);
        assertEquals("play some music", ((KSuccessResult<IdTextResult>) result).getData().text);
    }

    @Test
    public void noAnswerWithinTheWaitIsAVadTimeout() throws Exception {
        say("play some music");
        // With a 1 ms wait, no ASR answer can arrive in time, even though a transcript is stored.
        KResult<IdTextResult> result = listen(new Settings(1));
        assertTrue(String.valueOf(result), result instanceof IdErrorResult);
        assertEquals(-2023, ((IdErrorResult) result).getErrorCode());
    }
}
