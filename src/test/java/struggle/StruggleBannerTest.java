/*
 * These tests run CarMainActivity under Robolectric against an HTTP backend on
 * BackendStandIn.PORT, whose /__stub/ endpoints let a test set and read its state. Before each
 * test the backend's settings are saved and RULES is posted as the user's
 * struggle_fix_error_config. Permissions are granted, the user logs in through Koin's
 * AuthenticateUseCase, and the shadow mic is given a tone followed by silence; then the activity
 * is built. The first test runs three voice sessions through the presenter, polls the banner view,
 * clicks its positive button and polls the backend's action logs. The second test shows two parsed
 * banners directly through BannerRunnable. cleanUp puts the saved settings back so the backend
 * starts each test in the same state.
 */
package struggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;
import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * From the main screen: with the backend's fix-error rule "the newest three sessions all failed", three
 * voice sessions in which nothing is recognised bring up the struggle banner; its feedback button sends the
 * banner's log to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class StruggleBannerTest {
    /**
     * The positive action is sendFeedback, which is the button the first test clicks to make the
     * banner's log reach the backend.
     */
    private static final String RULES = "{\"rule\":[{\"id\":7,\"banner_id\":1,\"maxCount\":2,\"expiredTime\":600000,"
            + "\"conditions\":[{\"query\":\"queryCountSequence\",\"operator\":\">=\",\"targetValue\":3,"
            + "\"params\":[{\"key\":\"final_status\",\"operator\":\"!=\",\"value\":\"0\"}]}]}],"
            + "\"banners\":[{\"id\":1,\"bannerTitle\":\"Mic problem?\",\"bannerMessage\":\"Tell us about it\","
            + "\"bannerActions\":{\"positive\":{\"actionType\":\"sendFeedback\",\"title\":\"Send\"},"
            + "\"negative\":{\"actionType\":\"dismiss\",\"title\":\"Later\"}}}]}";

    /**
     * JSON of the backend's settings as read before this test posted its rule; cleanUp posts it
     * back.
     */
    private String settings;
    /** Samples the mic has given in the current session: a second of tone, then silence. */
    private long samples;
    private CarMainActivity activity;

    /**
     * Started once for the whole class; no method here stops it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void loggedInWithTheRule() throws Exception {
        // The rule as the backend hands it out in the user settings, which the struggle interactor reads.
        settings = new JSONObject(stub("GET", "/__stub/state", null)).getJSONObject("settings").toString();
        // The body does not start with "{", so stub() sends it without a JSON content type, as a
        // URL-encoded form field named setting.
        stub("POST", "/api/update-android-dvd-user-setting", "setting=" + URLEncoder.encode(
                "{\"struggle_fix_error_config\":" + RULES + "}", "UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes binding to these two service actions fail instead of reaching a real
        // service.
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Files.write(new File(app.getFilesDir(), "vad_config.json").toPath(), "{}".getBytes());
        AuthenticateUseCase auth = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(AuthenticateUseCase.class), null, null);
        // The login completes before the activity is built below.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each sample is 16-bit little-endian, low byte then high byte. For the first
                // 16000 samples the value is a square wave of period 16 samples, 8 at +3000 and 8
                // at -3000, and after that it is 0. The i + 1 < size test skips a trailing odd
                // byte.
                for (int i = 0; i + 1 < size; i += 2, samples++) { // a second of tone, then silence
                    short v = samples < 16000 ? (short) (samples % 16 < 8 ? 3000 : -3000) : 0;
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                // size bytes hold size/2 samples, and sleeping size/32 ms paces them at 16 samples
                // per ms. For example, 3200 bytes gives 1600 samples and a 100 ms sleep. An
                // interrupt returns 0 bytes read.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });
        // setup() takes the activity through create, start and resume, and idling runs the tasks
        // they posted to the main looper.
        activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void cleanUp() throws Exception {
        // Clearing the source keeps later tests from reading this test's tone, and stopping Koin
        // lets the next test's application start it again.
        ShadowAudioRecord.clearSource();
        GlobalContext.INSTANCE.stopKoin();
        stub("POST", "/__stub/state", "{\"settings\":" + settings + "}");
    }

    /**
     * Returns the response body as UTF-8 text. getInputStream throws on an error status, so a
     * failed stub call fails the test.
     */
    private static String stub(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendStandIn.PORT + path).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            if (body.startsWith("{")) http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        try (InputStream in = http.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** A voice session of the main screen's presenter (as the mic tap starts it) in which nothing is recognised. */
    private void failedSession() throws Exception {
        // Resetting the counter gives each session its own second of tone before the silence.
        samples = 0;
        // An empty transcript makes the session recognise nothing, which is the failure the rule
        // counts.
        stub("POST", "/__stub/transcript", "{\"text\":\"\"}");
        activity.getPresenter().startAssistantListen("gotech", activity.getApplicationContext(),
                activity.getNewActionLogV2(), "", activity.getPluginController());
        // The loop always runs at least 100 rounds, giving the presenter time to start running,
        // and then continues until isRunning() turns false, capped at 2000 rounds. Each round
        // advances the main looper by 10 ms and sleeps 10 ms so background threads can progress.
        for (int i = 0; i < 2000 && (activity.getPresenter().isRunning() || i < 100); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private String bannerTitle() throws InterruptedException {
        View banner = activity.findViewById(R.id.app_banner);
        // Polls up to 100 times, 20 ms each, and returns "" if the banner never becomes visible.
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return banner.getVisibility() == View.VISIBLE ? ((TextView) banner.findViewById(R.id.banner_title)).getText().toString() : "";
    }

    @Test
    public void threeFailedSessionsShowTheBannerAndItsFeedbackReachesTheBackend() throws Exception {
        failedSession();
        failedSession();
        // Two failures are short of the rule's run of three, so no title is expected.
        assertEquals("", bannerTitle());
        failedSession();
        assertEquals("Mic problem?", bannerTitle());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the shown frames drawn
        OnboardingFragmentTest.picture(activity, activity.findViewById(R.id.root_gotech_voice), "main-screen-banner");

        // Clearing the logs first means the check below only sees logs sent after the click.
        stub("DELETE", "/__stub/logs", null);
        activity.findViewById(R.id.banner_positive_button).performClick();
        String logs = "";
        // Up to 100 polls, 50 ms apart, advancing the looper each time so the click's upload can
        // run, stopping as soon as "struggle_type" appears.
        for (int i = 0; i < 100 && !logs.contains("struggle_type"); i++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            logs = stub("GET", "/__stub/logs?path=log/action/v2", null);
        }
        assertTrue("the banner's feedback log (StruggleDialogLog) reached log/action/v2: " + logs, logs.contains("struggle_type"));
    }

    /** A banner without negative and neutral actions does not keep the buttons of the banner shown before it. */
    @Test
    public void aLaterBannerWithoutNegativeOrNeutralHidesTheirButtons() throws Exception {
        String positive = "{\"actionType\":\"help\",\"title\":\"Help\"}";
        // The first banner has positive, negative and neutral actions, and the second has only the
        // positive one.
        StruggleDialog first = StruggleDialog.StruggleDialogParser.parse("{\"id\":1,\"bannerTitle\":\"First\",\"bannerMessage\":\"m\","
                + "\"bannerActions\":{\"positive\":" + positive + ",\"negative\":{\"actionType\":\"dismiss\",\"title\":\"Later\"},"
                + "\"neutral\":{\"actionType\":\"dismiss\",\"title\":\"Close\"}}}");
        StruggleDialog second = StruggleDialog.StruggleDialogParser.parse("{\"id\":2,\"bannerTitle\":\"Second\",\"bannerMessage\":\"m\","
                + "\"bannerActions\":{\"positive\":" + positive + "}}");
        View banner = activity.findViewById(R.id.app_banner);
        View negative = banner.findViewById(R.id.banner_negative_button);
        View neutral = banner.findViewById(R.id.banner_neutral_button);
        // run() is called directly on the test thread, which is the main looper thread under
        // Robolectric.
        new BannerRunnable(first, activity.getUserStruggleLifecycleController(), "StruggleBanner").run();
        assertTrue(negative.getVisibility() == View.VISIBLE && neutral.getVisibility() == View.VISIBLE);
        new BannerRunnable(second, activity.getUserStruggleLifecycleController(), "StruggleBanner").run();
        assertEquals("Second", bannerTitle());
        // The second banner has no negative or neutral action, so the buttons left visible by the
        // first banner must not stay visible.
        assertFalse("negative button still shown", negative.getVisibility() == View.VISIBLE);
        assertFalse("neutral button still shown", neutral.getVisibility() == View.VISIBLE);
    }
}
