package ai.zalo.kiki.core.app.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.custom.MicAsrView;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.EffectPlayer;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import app.melvenix.AudioData;
import ai.zalo.kiki.core.app.voice_asr.ASRUseCase;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderServiceImp;
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus;
import android.Manifest;
import app.plugin.PluginExecutor;
import app.vad.KikiVadImp;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.widget.TextView;
import com.google.android.exoplayer2.ExoPlayer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import json.JsonObject;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import voice.asr.impl.AsrInteractor;

/**
 * A voice session of the main screen's presenter. The mic (ShadowAudioRecord) gives a second of
 * tone, then silence; the on-device VAD ends the speech, the stand-in's ASR answers with its transcript.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class VoiceSessionTest {
    private CarMainActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void loggedInMainScreen() throws Exception {
        // The close beep's player lives for the whole JVM, but Robolectric winds SystemClock back for each test: a beep
        // cut at position 0 keeps its sink's end stamp from an earlier clock, and a later beep's seekTo(0), a no-op
        // there, never ends. Left at its end, the next beep's seekTo(0) is a real seek that resets the sink.
        if (EffectPlayer.Companion.getAsrEffectPlayerProvider().isInitialized()) {
            ExoPlayer close = EffectPlayer.Companion.getAsrEffectPlayerProvider().getValue().getPlayer();
            if (close.getDuration() > 0) close.seekTo(close.getDuration());
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        AuthenticateUseCase auth = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(AuthenticateUseCase.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        long[] samples = {0};
        Object[] recording = {null};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (recording[0] != record) { // each recording starts with its own second of tone
                    recording[0] = record;
                    samples[0] = 0;
                }
                for (int i = 0; i + 1 < size; i += 2, samples[0]++) { // 16 kHz, 16-bit little-endian
                    short v = samples[0] < 16000 ? (short) (samples[0] % 16 < 8 ? 3000 : -3000) : 0;
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; } // real time
                return size;
            }
        });
        activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopKoin() {
        ShadowAudioRecord.clearSource();
        GlobalContext.INSTANCE.stopKoin();
    }

    private static String stub(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendStandIn.PORT + path).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        try (InputStream in = http.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /**
     * The mic tap's listen step (CarMainActivity.startAssistant) to the session's end; the tap itself also
     * runs the licence check, which the stand-in refuses and which cancels the session. Taps the view
     * tapWhenListening (if not 0) once listening; returns the mic view's states in turn.
     */
    private String session(String transcript, int tapWhenListening) throws Exception {
        return session(transcript, tapWhenListening, null, null);
    }

    /** Where a test sets it, the ASR engine's share of the action log, which each session then puts its own log in. */
    private AtomicReference<ActionLogV2> sharedLog;

    /** Texts the status line showed while the mic listened, in turn. */
    private final List<String> listenTexts = new ArrayList<>();

    /** As above; once the status line shows prompt, the stand-in's ASR hears answer instead. */
    private String session(String transcript, int tapWhenListening, String prompt, String answer) throws Exception {
        listenTexts.clear();
        stub("POST", "/__stub/transcript", "{\"text\":\"" + transcript + "\"}");
        stub("DELETE", "/__stub/logs", null);
        MicAsrView mic = activity.findViewById(R.id.assistant_btn);
        // The last session's recorder closes after the read in progress (here a quarter second: the host's
        // minimum buffer), which the stand-in's answer can overtake; the app refuses a start till then (111).
        ASRUseCase asr = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ASRUseCase.class), null, null);
        for (int i = 0; i < 300 && asr.isASRRunning(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ActionLogV2 log = activity.getNewActionLogV2();
        if (sharedLog != null) sharedLog.set(log);
        activity.getPresenter().startAssistantListen("gotech", activity.getApplicationContext(),
                log, "", activity.getPluginController());
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 2000 && (activity.getPresenter().isRunning() || i < 100); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            if (tapWhenListening != 0 && activity.getStateView().listening) {
                activity.findViewById(tapWhenListening).performClick();
                tapWhenListening = 0;
            }
            if (states.length() == 0 || states.charAt(states.length() - 1) - '0' != mic.getState()) states.append(mic.getState());
            if (activity.getStateView().listening && (listenTexts.isEmpty() || !listenTexts.get(listenTexts.size() - 1).equals(shownText()))) {
                listenTexts.add(shownText());
            }
            if (prompt != null && prompt.equals(shownText())) {
                stub("POST", "/__stub/transcript", "{\"text\":\"" + answer + "\"}");
                prompt = null;
            }
        }
        return states.toString();
    }

    private String shownText() {
        return ((TextView) activity.findViewById(R.id.tv_gotech_status)).getText().toString();
    }

    /**
     * The heard text is shown and sent to NLP, the answer spoken; the mic view: listen (1), think (3), speak (2), idle (0).
     * A second session follows (it shows the guideline hint the first one cached while it listens), with the VAD
     * config the app got itself.
     */
    @Test
    public void listensThinksAndSpeaks() throws Exception {
        String states = session("hello there", 0);
        String logs = stub("GET", "/__stub/logs", null);
        assertTrue(logs, logs.contains("\\\"message\\\" : \\\"hello there\\\"") && logs.contains("Hello, how can I help?"));
        assertEquals("hello there", shownText());
        assertTrue(states, states.endsWith("1320"));

        states = session("hi again", 0);
        logs = stub("GET", "/__stub/logs", null);
        assertTrue(logs, logs.contains("\\\"message\\\" : \\\"hi again\\\"") && logs.contains("Hello, how can I help?"));
        assertEquals("hi again", shownText());
        assertTrue(states, states.endsWith("1320"));
        assertTrue(listenTexts.toString(), listenTexts.stream().anyMatch(t -> t.startsWith("Try: ")));
    }

    /**
     * Each session of a run plays the open beep (the open player's sound, not silence, reaches the
     * host's audio track) and sends its end-of-stream on the ASR socket (the stand-in logs each EOS it receives).
     */
    @Test
    public void everySessionOfARunBeepsAndEndsItsStream() throws Exception {
        List<Integer> played = new CopyOnWriteArrayList<>(); // audio session ids of the sounds heard
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            for (byte b : data) {
                if (b != 0) {
                    played.add(track.getAudioSessionId());
                    return;
                }
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            for (int n = 1; n <= 4; n++) {
                played.clear();
                String states = session("hello there", 0);
                int open = EffectPlayer.Companion.getOpenEffectPlayerProvider().getValue().getPlayer().getAudioSessionId();
                assertTrue(n + ": " + played + " / " + open, played.contains(open));
                assertTrue(n + ": " + states, states.endsWith("1320"));
                String eos = stub("GET", "/__stub/logs?path=client/ws/speech", null);
                assertTrue(n + ": " + eos, eos.contains("\"eos\": true"));
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    /** A MessageInput answer shows and speaks its prompt, then listens again; that answer goes to NLP. */
    @Test
    public void messageInputPromptsAndListensAgain() throws Exception {
        String prompt = "What should the message say?";
        String states = session("send a message", 0, prompt, "hello, I am on my way");
        String logs = stub("GET", "/__stub/logs", null);
        assertTrue(listenTexts.toString(), listenTexts.contains(prompt));
        assertTrue(logs, logs.contains("hello, I am on my way") && logs.contains("Hello, how can I help?"));
        assertTrue(stub("GET", "/__stub/logs?path=tts/stream", null).contains(prompt));
        assertEquals("hello, I am on my way", shownText());
        assertTrue(states, states.endsWith("1320"));
    }

    /**
     * The AAC clip the on-device VAD keeps for the non-streaming ASR holds the whole session's audio (the
     * host's codec passes PCM through: about two seconds of 16 kHz PCM16 is well over 32000 bytes).
     */
    @Test
    public void theVadsClipHoldsTheSessionsAudio() throws Exception {
        session("hello there", 0);
        ASRUseCase asr = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ASRUseCase.class), null, null);
        KiKiASRExp engine = (KiKiASRExp) ((AsrInteractor) asr).getAsrService().engine();
        byte[] clip = ((KikiVadImp) engine.vadInterface).getEncoder().getEncodedAudioData();
        assertTrue("clip of " + (clip == null ? 0 : clip.length) + " bytes", clip != null && clip.length > 32000);
    }

    /**
     * Audio in which the ASR recognises nothing (-4004) ends the session with its error text and the general error
     * clip, as every code that shows the general text; nothing goes to NLP.
     */
    @Test
    public void nothingRecognisedShowsItsError() throws Exception {
        List<Integer> clips = new CopyOnWriteArrayList<>();
        GlobalContext.INSTANCE.get().<PlayerService>get(JvmClassMappingKt.getKotlinClass(PlayerService.class),
                QualifierKt.named("player_service"), null).assignPlayerCallback(new PlayerService.PlayerStateCallback() {
            @Override public void onError(int code, String message) {}
            @Override public void onPlayerEnd() {}
            @Override public void onPlayerStart(AudioData audio) {
                if (audio instanceof AudioData.RawIdAudio) clips.add(((AudioData.RawIdAudio) audio).rId);
            }
            @Override public void onPlayerRealStart() {}
            @Override public void onPlayerBuffering() {}
            @Override public void onPlayerRealEnd() {}
        }, false);
        String states = session("", 0);
        assertEquals(activity.getString(R.string.error_server_issue), shownText());
        assertTrue(clips.toString(), clips.contains(R.raw.offline_speech_general_error));
        assertTrue(states, states.endsWith("0"));
        assertFalse(stub("GET", "/__stub/logs?path=api/event", null).contains("MessageInput"));
    }

    /** The expand button cancels a running session: the mic is let go, nothing goes to NLP, the mic view goes idle. */
    @Test
    public void expandCancelsTheSession() throws Exception {
        String states = session("hello there", R.id.btn_expand);
        ASRUseCase asr = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ASRUseCase.class), null, null);
        assertFalse(asr.isASRRunning());
        assertTrue(states, states.endsWith("0"));
        assertFalse(stub("GET", "/__stub/logs?path=api/event", null).contains("MessageInput"));
    }

    /** A heard command a plugin supports runs that plugin, nothing goes to NLP; its TURN_OFF closes the screen. */
    @Test
    public void pluginCommandRunsThePlugin() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        activity.getPluginController().getPlugins().add(new Pair<>("open the sunroof",
                new PluginExecutor("open the sunroof", "Opening the sunroof", "No sunroof", "car") {
                    @Override public Object realExecute(Continuation<? super Boolean> c) { ran.add(getCommand()); return true; }
                }));
        session("open the sunroof", 0);
        assertEquals(List.of("open the sunroof"), ran);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the screen closes 300 ms after TURN_OFF
        assertTrue(activity.isFinishing());
        assertFalse(stub("GET", "/__stub/logs?path=api/event", null).contains("open the sunroof"));
    }

    /**
     * A mic tap that first asks for location; whatever the answer, the next tap still asks the system for the mic,
     * which was never asked, rather than sending the driver to the app's settings.
     */
    @Test
    public void locationAnswerLeavesTheMicRequestToTheSystem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        activity.startAssistant("gotech");
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.startAssistant("gotech");
        ShadowLooper.idleMainLooper();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(asked.requestedPermissions));
    }

    /** Waits up to two seconds for the recorder to reach status. */
    private static void awaitStatus(AudioRecorderServiceImp recorder, RecorderStatus status) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.registerStatusUpdate().getValue() != status; i++) Thread.sleep(10);
    }

    /** The echo cancellers created, in turn (Robolectric keeps no list of them for this SDK). */
    @Implements(AcousticEchoCanceler.class)
    public static class CreatedEchoCancelers extends ShadowAudioEffect {
        static final List<AcousticEchoCanceler> created = new CopyOnWriteArrayList<>();

        @Implementation
        protected static AcousticEchoCanceler create(int audioSession) {
            AcousticEchoCanceler canceler = reflector(EchoCancelerReflector.class).create(audioSession);
            created.add(canceler);
            return canceler;
        }

        @ForType(AcousticEchoCanceler.class)
        interface EchoCancelerReflector {
            @Static @Direct
            AcousticEchoCanceler create(int audioSession);
        }
    }

    /** A recorder built with echo cancellation records with an echo canceller switched on. */
    @Test
    @Config(shadows = CreatedEchoCancelers.class)
    public void echoCancellationIsOnWhileRecording() throws Exception {
        CreatedEchoCancelers.created.clear();
        AudioRecorderServiceImp recorder = new AudioRecorderServiceImp(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 3200, MediaRecorder.AudioSource.MIC, true);
        recorder.newSession();
        try {
            awaitStatus(recorder, RecorderStatus.RECORDING);
            assertEquals(RecorderStatus.RECORDING, recorder.registerStatusUpdate().getValue());
            assertEquals(1, CreatedEchoCancelers.created.size());
            assertTrue(CreatedEchoCancelers.created.get(0).getEnabled());
        } finally {
            recorder.endSession();
        }
    }

    /**
     * A recording the system stops as soon as it starts (another app holds the mic) ends the recorder's session
     * as failed, as a recorder that cannot start does; nothing is thrown at the app.
     */
    @Test
    public void micTakenAtStartEndsTheRecordingAsFailed() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                record.stop();
                return 0;
            }
        });
        AudioRecorderServiceImp recorder = new AudioRecorderServiceImp(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 3200, MediaRecorder.AudioSource.MIC, false);
        try {
            recorder.newSession();
            awaitStatus(recorder, RecorderStatus.INIT_FAILED);
            Thread.sleep(100);
            assertEquals(RecorderStatus.INIT_FAILED, recorder.registerStatusUpdate().getValue());
            assertEquals(List.of(), uncaught);
        } finally {
            recorder.endSession();
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /**
     * The ASR log keeps the socket's connection time as its start_connect_time, apart from the times at which the
     * recognised texts came in, which all follow it.
     */
    @Test
    public void theAsrLogKeepsTheConnectionTimeApartFromTheTexts() throws Exception {
        sharedLog = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(AtomicReference.class),
                QualifierKt.named("di_using_assistant_action_log_v2"), null);
        session("hello there", 0);
        ASRUseCase asr = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(ASRUseCase.class), null, null);
        ASRLogV2 log = ((KiKiASRExp) ((AsrInteractor) asr).getAsrService().engine()).currentAsrLog();
        JsonObject content = new JsonObject();
        log.toLogContent(content);
        JSONObject fields = new JSONObject(content.toString());
        long connected = fields.getLong("start_connect_time");
        JSONArray texts = fields.getJSONArray("asr_text_timestamps");
        assertTrue(fields.toString(), connected > 0 && texts.length() > 0);
        for (int i = 0; i < texts.length(); i++) {
            assertTrue(fields.toString(), texts.getLong(i) > connected);
        }
    }
}
