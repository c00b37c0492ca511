package app.graph.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.service.KikiBootService;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;
import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import app.onboarding3.ActionResult;
import app.onboarding3.StateMarker;
import app.floatingbutton2.FloatingButtonMode;
import app.chathead.tasks.FeedbackDialogView;
import app.tormeza.TormeZa;
import app.ui.model.ScoreTier;
import app.ui.model.SpeedTier;
import androidx.preference.PreferenceManager;
import app.navi.NavigationAppManager;
import app.onboarding3.SpeedTypeMarker;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import app.ui.model.AlertType;
import java.io.OutputStream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * J43 from boot: the boot service starts the floating button (ChatHeadService), whose speed-limit presenter
 * starts MaxSpeedManager; GPS fixes along a road of the stand-in's map fetch the area (api/max-speed),
 * download and load the graph GraphHopper built from the map, match the fixes and show the road's limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ai.zalo.kiki.auto.App.class)
public class MaxSpeedManagerTest {
    private static final String STAND_IN = "http://127.0.0.1:" + BackendStandIn.PORT + "/";
    private Application app;
    private ServiceController<ChatHeadService> chatHead;
    private long fixTime = System.currentTimeMillis();

    @Before
    public void boot() throws Exception {
        BackendStandIn.start();
        // The user is in the speed-limit program (the backend's user setting).
        JSONObject state = new JSONObject(get("__stub/state"));
        JSONObject settings = state.getJSONObject("settings").put("speed_limit_beta@available", true);
        // The backend's config: the overspeed warning and the speed-limit feedback are on.
        JSONObject configs = state.getJSONObject("dvd_setting")
                .put("speed_limit_overspeed_warning", new JSONObject().put("enabled", true).put("sound_alert_interval", 1000))
                .put("speed_limit_feedback", new JSONObject().put("enabled", true));
        post("__stub/state", new JSONObject().put("settings", settings).put("dvd_setting", configs).toString());
        post("__stub/logs", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        LocationWrapper.Companion.setINSTANCE(null);
        NavigationAppManager.instance = null;
        KikiBootService.Companion.setRunning(false);
        // The remote config: GPS counts as lost after 3 s without fixes.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activate(java.util.Map.of("missing_gps_timeout", "3000"));
        // A user who went through onboarding.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_show", true).commit();
        while (shadowOf(app).getNextStartedService() != null) { }

        Intent bootCall = new Intent(app, KikiBootService.class).setAction("bootservice.bootcall");
        Robolectric.buildService(KikiBootService.class, bootCall).create().startCommand(0, 1);
        Intent[] started = new Intent[1];
        waitFor("the floating button started at boot", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ChatHeadService.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        // The backend's config has come (its fetch gives up after 3 s on a busy host; a read asks again).
        waitFor("the backend config", () -> koin(ai.zalo.kiki.core.app.config.SLConfigService.class).isOverSpeedEnabled());
        chatHead = Robolectric.buildService(ChatHeadService.class, started[0]).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        if (chatHead != null) chatHead.destroy();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void fixesAlongARoadShowItsLimitOnTheSign() throws Exception {
        View sign = chatHead.get().getChatHeadView();
        assertNotNull(sign);
        // Road A of stubs/backend/map/roads.osm: 50 km/h, north-east from 10.5, 106.5; a car at 13 m/s.
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(((animation.SpeedLimitView) sign).speedText);
        });
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertTrue(get("__stub/logs?path=api/max-speed").contains("10.5"));
    }

    /** J44: over the limit plus the offset the user chose, the sign shows overspeed and the voice alert's action log 32 reaches the backend. */
    @Test
    public void overTheLimitWarnsByTheChosenAlert() throws Exception {
        animation.SpeedLimitView sign = chatHead.get().getChatHeadView();
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        // What the speed-limit page does on a chosen alert type and offset: store them, tell the button.
        SettingUseCase settings = koin(SettingUseCase.class);
        TormeZa bus = koin(TormeZa.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> settings.setSpeedLimitOverSpeedType(AlertType.Voice.instance, c));
        bus.sendEvent(new FloatingButtonMode.Presentation.Detailed(AlertType.Voice.instance));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> settings.setSpeedLimitOverSpeedOffset(5, c));
        bus.sendEvent(new FloatingButtonMode.Presentation.Simple());
        // 90 km/h on the 50 road.
        String[] log = new String[1];
        waitFor("action log 32 at the backend", () -> {
            driveAlongRoadA(25f);
            log[0] = logs("log/action/v2");
            return log[0].contains("\\\"type\\\":\\\"voice\\\"") || log[0].contains("\"type\":\"voice\"");
        });
        assertTrue(log[0], log[0].contains("speed_limit") && log[0].contains("50"));
        // The sign turns to overspeed (red while the alert plays, the overspeed colour after it).
        waitFor("the sign shows overspeed", () -> sign.lastState instanceof SpeedTypeMarker.SpeedShowConfig
                && ((SpeedTypeMarker.SpeedShowConfig) sign.lastState).showSpeedType != SpeedTypeMarker.SpeedTypeBase.SpeedTypeDefault.INSTANCE);
    }

    /** J43: when the fixes stop for the configured time, the sign shows that GPS is lost. */
    @Test
    public void lostFixesShowNoGps() throws Exception {
        animation.SpeedLimitView sign = chatHead.get().getChatHeadView();
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        waitFor("the sign shows no GPS", () -> sign.lastState == SpeedTypeMarker.NoGps.INSTANCE);
    }

    /** J31: "the limit here is 60" (SpeedLimitFeedback) uploads the report with the speed-limit logs (action code 12) and shows the button. */
    @Test
    public void voiceFeedbackReachesTheBackend() throws Exception {
        animation.SpeedLimitView sign = chatHead.get().getChatHeadView();
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        int before = count(logs("log/action/v2"), "action_code\\\":12");
        java.lang.reflect.Method run = app.openapp.AppDirectivesJobTest.class.getDeclaredMethod("run", String.class);
        run.setAccessible(true);
        Object result = run.invoke(null, "[{\"action_id\":\"a\",\"required\":[],\"action_code\":\"SpeedLimitFeedback\",\"payload\":{\"value\":60}}]");
        assertEquals("KSuccessResult(data=TURN_OFF)", String.valueOf(result));
        waitFor("the report at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > before);
        assertEquals(View.VISIBLE, sign.getVisibility());
    }

    /** J45: the button hides and shows by its shortcuts, takes the size and opacity the settings store, is dragged to a side (the move is logged), a tap opens the app, and a tap on its feedback area opens the feedback dialog, whose report reaches the backend. */
    @Test
    public void floatingButtonFollowsShortcutsSettingsAndTouch() throws Exception {
        ChatHeadService service = chatHead.get();
        animation.SpeedLimitView sign = service.getChatHeadView();
        chatHead.withIntent(new Intent(app, ChatHeadService.class).setAction("hide_shortcut")).startCommand(0, 2);
        assertEquals(View.GONE, sign.getVisibility());
        chatHead.withIntent(new Intent(app, ChatHeadService.class).setAction("show_shortcut")).startCommand(0, 3);
        assertEquals(View.VISIBLE, sign.getVisibility());

        // What the floating-button settings page does on a new size and opacity.
        SettingUseCase settings = koin(SettingUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> settings.setSpeedLimitDisplaySize(SpeedTier.Maximum.instance, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> settings.setSpeedLimitDisplayOpacity(ScoreTier.Medium.instance, c));
        TormeZa bus = koin(TormeZa.class);
        bus.onSystemEvent(ActionResult.SignSizeChanged);
        bus.onSystemEvent(ActionResult.OpacityChanged);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) chatHead.withIntent(i).startCommand(0, 4);
        int base = service.getBaseSize();
        waitFor("size and opacity from the settings", () -> service.getLayoutParams().width == base * 150 / 100
                && Math.abs(service.getScaleFactor() - 0.6f) < 1e-3);

        // A drag to the right: the button slides to the right edge.
        touch(sign, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sign, MotionEvent.ACTION_MOVE, 400, 20);
        touch(sign, MotionEvent.ACTION_UP, 400, 20);
        assertEquals(service.getScreenWidth() - service.getLayoutParams().width, service.getSpringX().getEndValue(), 0.5);
        waitFor("the move log at the backend", () -> logs("log/action/v2").contains("\\\"id\\\":\\\"move\\\""));
        // A tap opens the app as its shortcut.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        touch(sign, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sign, MotionEvent.ACTION_UP, 10, 10);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getBooleanExtra("from_shortcut", false));
        // The app opens and the driver leaves it: what it sends the button on each (SpeedLimitChangeJob)
        // leaves the button and its sign working.
        org.robolectric.android.controller.ActivityController<?> shown = Robolectric.buildActivity(ai.zalo.kiki.auto.ui.CarMainActivity.class, opened).setup();
        waitFor("the app's command on opening", () -> deliverCommands() > 0);
        shown.pause().stop().destroy();
        waitFor("the app's command on leaving", () -> deliverCommands() > 0);
        assertEquals(View.VISIBLE, sign.getVisibility());

        // On a road whose limit the sign shows, the sign shows its feedback area (the presenter's NoneMode
        // event); a tap there opens the feedback dialog.
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        bus.sendEvent(new FloatingButtonMode.NoneMode());
        waitFor("the feedback area", () -> sign.getFeedbackIconType() == StateMarker.Side.INSTANCE && sign.sideFeedbackRect.width() > 0);
        int[] at = new int[2];
        sign.getLocationOnScreen(at);
        int beforeOpen = count(logs("log/action/v2"), "action_code\\\":12");
        touch(sign, MotionEvent.ACTION_DOWN, at[0] + sign.sideFeedbackRect.centerX(), at[1] + sign.sideFeedbackRect.centerY());
        touch(sign, MotionEvent.ACTION_UP, at[0] + sign.sideFeedbackRect.centerX(), at[1] + sign.sideFeedbackRect.centerY());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        FeedbackDialogView dialog = null;
        for (View v : windows.getViews()) if (v instanceof FeedbackDialogView) dialog = (FeedbackDialogView) v;
        assertNotNull("the feedback dialog", dialog);
        // Opening it is logged with the speed-limit logs (action code 12).
        waitFor("the dialog's open log at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > beforeOpen);
        // The user picks 60 (first row, fourth option) and sends the report.
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(ai.zalo.kiki.car.R.id.scrollView)).getChildAt(0);
        View sixty = ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(3);
        touch(sixty, MotionEvent.ACTION_DOWN, 1, 1);
        touch(sixty, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(Integer.valueOf(60), dialog.selectedSpeed);
        int before = count(logs("log/action/v2"), "action_code\\\":12");
        dialog.confirmButton.performClick();
        waitFor("the feedback report at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > before);
    }

    /** Starts the button's service with the commands sent to it (as the system does), returning how many. */
    private int deliverCommands() {
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ChatHeadService.class.getName()) && i.hasExtra("command")) {
                chatHead.withIntent(i).startCommand(0, 10 + n++);
            }
        }
        return n;
    }

    private static void touch(View view, int action, float x, float y) {
        // At the clock's time, so a tap's up comes before the long-press timeout of its down.
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    private static int count(String text, String what) {
        int n = 0;
        for (int i = text.indexOf(what); i >= 0; i = text.indexOf(what, i + 1)) n++;
        return n;
    }

    private static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    private int fixes;

    private double along;

    /** One fix a second along road A (about 1,350 m from 10.5, 106.5 to 10.5055, 106.511) at the speed in m/s. */
    private void driveAlongRoadA(float speed) {
        along += speed / 1350.0;
        drive(10.5 + 0.0055 * along, 106.5 + 0.011 * along, speed);
    }

    /** One GPS fix a second, as the location manager delivers it. */
    private void drive(double lat, double lon, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(speed);
        fix.setAccuracy(5f);
        fix.setTime(fixTime += 1000);
        fix.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        fixes++;
    }

    /** Polls (idling the main looper) every 500 ms for up to 60 s. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(500);
        }
        throw new AssertionError("timed out: " + what);
    }

    private static String logs(String path) {
        try {
            return get("__stub/logs?path=" + path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String get(String path) throws Exception {
        return new String(new URL(STAND_IN + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(STAND_IN + path).openConnection();
        c.setRequestMethod(json == null ? "DELETE" : "POST");
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        c.getInputStream().readAllBytes();
    }
}
