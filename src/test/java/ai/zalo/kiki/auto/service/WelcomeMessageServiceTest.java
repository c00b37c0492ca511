package ai.zalo.kiki.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import app.melvenix.AudioData;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import feedback.FeedbackFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

/** The welcome message after boot, from the rule the backend serves to the screen it closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class WelcomeMessageServiceTest {
    private static final String BASE = "http://127.0.0.1:" + BackendStandIn.PORT + "/";

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void noHeadUnitServices() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    /** The stand-in's remote config before a test turned the welcome message on in it. */
    private static String dvdSetting;

    @After
    public void stopKoin() throws Exception {
        if (dvdSetting != null) send("POST", "__stub/state", "{\"dvd_setting\":" + dvdSetting + "}");
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Turns the welcome message on in the stand-in's remote config, keeping the rest of it. */
    private static void enableWelcomeMessage() throws Exception {
        JSONObject setting = new JSONObject(send("GET", "__stub/state", null)).getJSONObject("dvd_setting");
        dvdSetting = setting.toString();
        send("POST", "__stub/state", new JSONObject().put("dvd_setting", setting.put("enable_welcome_message", true)).toString());
    }

    @Test
    public void speakOnlyRuleSpeaksItsRecordedGreetingAndCloses() throws Exception {
        List<AudioData> played = new CopyOnWriteArrayList<>();
        CarMainActivity activity = welcomeScreen(played);
        // The greeting plays from the downloaded file; SPEAK_ONLY then closes the screen.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("played " + played, played.stream().anyMatch(a -> a instanceof AudioData.FileAudio));
        assertTrue(activity.isFinishing());
    }

    /** Overlay permission refused: no screen comes up, and the freshly downloaded greeting plays without one. */
    @Test
    public void recordedGreetingPlaysWithoutAScreenWhenOverlaysAreRefused() throws Exception {
        List<AudioData> played = new CopyOnWriteArrayList<>();
        boot(played, false);
        for (int i = 0; i < 3000 && played.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("played " + played, played.stream().anyMatch(a -> a instanceof AudioData.FileAudio));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** While the greeting plays, the screen brought up not to listen shows its voice layout, the mic speaking. */
    @Test
    public void greetingScreenShowsTheMicSpeakingWhileTheGreetingPlays() throws Exception {
        List<AudioData> played = new CopyOnWriteArrayList<>();
        CarMainActivity activity = welcomeScreen(played);
        View voice = activity.binding.rootGotechVoice;
        for (int i = 0; i < 3000 && !activity.isFinishing() && (played.isEmpty() || voice.getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("played " + played, played.stream().anyMatch(a -> a instanceof AudioData.FileAudio));
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(2, activity.binding.assistantBtn.getState());
    }

    /** A greeting that is no fresh download (TTS only, no audioLink): it too brings the screen up and plays. */
    @Test
    public void ttsOnlyGreetingPlaysWithTheVoiceLayout() throws Exception {
        JSONObject welcome = new JSONObject(send("GET", "__stub/state", null)).getJSONObject("welcome");
        String saved = welcome.toString();
        welcome.getJSONArray("onboardMessages").getJSONObject(0).remove("audioLink");
        send("POST", "__stub/state", new JSONObject().put("welcome", welcome).toString());
        try {
            List<AudioData> played = new CopyOnWriteArrayList<>();
            CarMainActivity activity = welcomeScreen(played);
            View voice = activity.binding.rootGotechVoice;
            for (int i = 0; i < 3000 && (played.isEmpty() || voice.getVisibility() != View.VISIBLE); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertTrue("played " + played, played.stream().anyMatch(a -> a instanceof AudioData.HLSAudio));
            assertTrue(send("GET", "__stub/logs?path=tts/stream", null).contains("tts/stream"));
            assertEquals(View.VISIBLE, voice.getVisibility());
        } finally {
            send("POST", "__stub/state", "{\"welcome\":" + saved + "}");
        }
    }

    /**
     * SPEAK_AND_LISTEN for a signed-in driver: the service checks the licence before it speaks, and the
     * stand-in refuses it, so no greeting is spoken and no listen is asked for: the screen comes up to ask for
     * activation (the check stays in force).
     */
    @Test
    public void speakAndListenRuleForASignedInDriverStopsAtTheLicenceCheck() throws Exception {
        JSONObject welcome = new JSONObject(send("GET", "__stub/state", null)).getJSONObject("welcome");
        String saved = welcome.toString();
        welcome.getJSONArray("onboardMessages").getJSONObject(0).put("action", "SPEAK_AND_LISTEN");
        send("POST", "__stub/state", new JSONObject().put("welcome", welcome).toString());
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
            AuthenticateUseCase auth = GlobalContext.INSTANCE.get().get(
                    Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
            List<String> broadcasts = new CopyOnWriteArrayList<>();
            IntentFilter filter = new IntentFilter("extra:action_listening");
            filter.addAction("action:wait_to_close");
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) { broadcasts.add(intent.getAction()); }
            }, filter);
            List<AudioData> played = new CopyOnWriteArrayList<>();
            CarMainActivity activity = welcomeScreen(played);
            assertTrue(activity.getIntent().getBooleanExtra("extra:check_expired", false));
            boolean asked = false;
            for (int i = 0; i < 1000 && !asked; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
                asked = activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedbackFragment);
            }
            assertTrue("the screen did not ask for activation", asked);
            assertFalse("played " + played, played.stream().anyMatch(a -> a instanceof AudioData.FileAudio));
            assertTrue("broadcasts " + broadcasts, broadcasts.isEmpty());
            assertFalse(activity.getStateView().listening);
        } finally {
            send("POST", "__stub/state", "{\"welcome\":" + saved + "}");
        }
    }

    /**
     * Past the service's licence check: the greeting's screen (brought up not to listen while it plays) is told
     * by the service to listen after a SPEAK_AND_LISTEN greeting; it then starts the mic's way in, which runs the
     * screen's own licence check: the stand-in refuses it and the screen asks for activation instead of listening.
     */
    @Test
    public void greetingScreenToldToListenGoesToTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, KikiBootService.class).flattenToString());
        AuthenticateUseCase auth = GlobalContext.INSTANCE.get().get(
                Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        // The screen as WelcomeMessageService.startCarMainActivity(false) brings it up before the greeting plays.
        Intent screen = new Intent(app, CarMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra:from_welcome_message", true).putExtra("extra:start_not_listen", true)
                .putExtra("extra:check_expired", false);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class, screen).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedbackFragment));
        // The service's broadcast, to this screen's receiver (LocalBroadcastManager's instance outlives a test's app).
        activity.welcomeMessageController.getReceiver().onReceive(activity, new Intent("extra:action_listening"));
        boolean asked = false;
        for (int i = 0; i < 1000 && !asked; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            asked = activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedbackFragment);
        }
        assertTrue("the screen did not go to the licence check", asked);
    }

    /**
     * The greeting's screen told by the service to listen, then told to wait and close: it listens, so it
     * stays open past the wait (5 s).
     */
    @Test
    public void greetingScreenToldToListenStaysOpenPastAWaitToClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent screen = new Intent(app, CarMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra:from_welcome_message", true).putExtra("extra:start_not_listen", true)
                .putExtra("extra:check_expired", false);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.welcomeMessageController.getReceiver().onReceive(activity, new Intent("extra:action_listening"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.welcomeMessageController.getReceiver().onReceive(activity, new Intent("action:wait_to_close"));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
    }

    /** The boot's start of the welcome message service; played collects what the player plays. */
    private void boot(List<AudioData> played, boolean overlay) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A unit that finished onboarding, booted a minute ago, may draw over other apps (if overlay), and whose
        // backend config turns the welcome message on (synced as the boot service does before it binds).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_show", true).commit();
        ShadowSettings.setCanDrawOverlays(overlay);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        enableWelcomeMessage();
        send("DELETE", "__stub/logs", null);
        ConfigUseCase config = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(ConfigUseCase.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> config.forceSyncConfigAsync(cont));
        PlayerService player = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(PlayerService.class),
                QualifierKt.named("player_service"), null);
        player.assignPlayerCallback(new PlayerService.PlayerStateCallback() {
            @Override public void onError(int code, String message) {}
            @Override public void onPlayerEnd() {}
            @Override public void onPlayerStart(AudioData audioData) { played.add(audioData); }
            @Override public void onPlayerRealStart() {}
            @Override public void onPlayerBuffering() {}
            @Override public void onPlayerRealEnd() {}
        }, false);

        Robolectric.buildService(WelcomeMessageService.class, new Intent(app, WelcomeMessageService.class)
                .putExtra("extra:boot_receiver_action", Intent.ACTION_BOOT_COMPLETED)).create().startCommand(0, 1);
    }

    /** The boot's welcome message up to the screen it brings up; played collects what the player plays. */
    private CarMainActivity welcomeScreen(List<AudioData> played) throws Exception {
        boot(played, true);
        Application app = RuntimeEnvironment.getApplication();

        // The service fetches the rule, downloads the greeting's audio and brings the screen up.
        Intent screen = null;
        for (int i = 0; i < 3000 && screen == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getBooleanExtra("extra:from_welcome_message", false)) screen = started;
            Thread.sleep(10);
        }
        assertNotNull("the welcome screen was not started", screen);
        assertTrue(send("GET", "__stub/logs?path=api/welcome_message", null).contains("api/welcome_message"));

        return Robolectric.buildActivity(CarMainActivity.class, screen).setup().get();
    }

    private static String send(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
