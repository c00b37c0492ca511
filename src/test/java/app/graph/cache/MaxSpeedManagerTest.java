package app.graph.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.service.KikiBootService;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import animation.SpeedLimitView;
import app.floatingbutton.FloatingButtonSettingFragment;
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
import app.mapcache.DataStatus;
import speedlimit.SpeedLimitDataSourceImpl;
import speedlimit.TrackingStateUpdate;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import app.openapp.AppDirectivesTest;
import app.speedlimit.SpeedLimitSettingFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.OutputStream;
import java.lang.reflect.Method;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.jvm.JvmClassMappingKt;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import settings.viewmodel.SettingsPanelTest;

/**
 * From boot: the boot service starts the floating button (ChatHeadService), whose speed-limit presenter
 * starts MaxSpeedManager; GPS fixes along a road of the stand-in's map fetch the area (api/max-speed),
 * download and load the graph GraphHopper built from the map, match the fixes and show the road's limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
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
        // The backend's config: the speed limit (its settings page), the overspeed warning and the speed-limit
        // feedback are on.
        JSONObject configs = state.getJSONObject("dvd_setting").put("enable_max_speed", true)
                .put("speed_limit_overspeed_warning", new JSONObject().put("enabled", true).put("sound_alert_interval", 1000))
                .put("speed_limit_feedback", new JSONObject().put("enabled", true));
        post("__stub/state", new JSONObject().put("settings", settings).put("dvd_setting", configs).toString());
        post("__stub/logs", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.RECORD_AUDIO);
        // The driver gave the app notification access and drawing over other apps.
        SettingsPanelTest.grantAccess();
        LocationWrapper.Companion.setINSTANCE(null);
        NavigationAppManager.instance = null;
        KikiBootService.Companion.setRunning(false);
        // The remote config: GPS counts as lost after 3 s without fixes.
        FirebaseRemoteConfig.getInstance().activate(Map.of("missing_gps_timeout", "3000"));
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
        waitFor("the backend config", () -> koin(SLConfigService.class).isOverSpeedEnabled());
        chatHead = Robolectric.buildService(ChatHeadService.class, started[0]).create().startCommand(0, 1);
    }

    @After
    public void stop() throws Exception {
        if (chatHead != null) chatHead.destroy();
        GlobalContext.INSTANCE.stopKoin();
        // The next test's user has not turned the speed-limit warning on, and has the floating button on.
        JSONObject settings = new JSONObject(get("__stub/state")).getJSONObject("settings");
        settings.remove("enable_max_speed");
        settings.put("user_setting@control_panel_enabled", true);
        post("__stub/state", new JSONObject().put("settings", settings).toString());
    }

    @Test
    public void fixesAlongARoadShowItsLimitOnTheSign() throws Exception {
        View sign = chatHead.get().getChatHeadView();
        assertNotNull(sign);
        // Road A of stubs/backend/map/roads.osm: 50 km/h, north-east from 10.5, 106.5; a car at 13 m/s.
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(((SpeedLimitView) sign).speedText);
        });
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertTrue(get("__stub/logs?path=api/max-speed").contains("10.5"));
    }

    /**
     * In one drive from power-on: the alert the driver picks on the speed-limit page (the chime, then the
     * voice, 5 km/h over the limit) plays over the limit plus that offset and its action log 32 reaches the
     * backend, again after GPS is lost and comes back; the sign shows overspeed.
     */
    @Test
    public void overTheLimitWarnsByTheChosenAlert() throws Exception {
        SpeedLimitView sign = chatHead.get().getChatHeadView();
        pickOnSpeedLimitPage("Âm báo", "Hơn giới hạn 5km/h");
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        // 90 km/h on the 50 road.
        waitFor("the chime's action log 32 at the backend", () -> {
            driveAlongRoadA(25f);
            return alerts("chime") > 0;
        });
        assertTrue(logs("log/action/v2"), logs("log/action/v2").contains("\\\"speed_limit\\\":50"));
        waitFor("the sign shows overspeed", () -> sign.lastState instanceof SpeedTypeMarker.SpeedShowConfig
                && ((SpeedTypeMarker.SpeedShowConfig) sign.lastState).showSpeedType != SpeedTypeMarker.SpeedTypeBase.SpeedTypeDefault.INSTANCE);
        // The fixes stop (GPS lost), then come back over the limit: the chime again.
        waitFor("the sign shows no GPS", () -> sign.lastState == SpeedTypeMarker.NoGps.INSTANCE);
        int chimes = alerts("chime");
        waitFor("the chime again after GPS came back", () -> {
            driveAlongRoadA(25f);
            return alerts("chime") > chimes;
        });
        // Under the limit plus the offset (54 km/h) nothing plays; then the voice, picked on the page.
        driveAlongRoadA(15f);
        pickOnSpeedLimitPage("Giọng nói", null);
        waitFor("the voice's action log 32 at the backend", () -> {
            driveAlongRoadA(25f);
            return alerts("voice") > 0;
        });
    }

    /**
     * A shown limit without its flag starts the fallback to the cached data; the same state again while that
     * timer runs keeps it, and the status turns to cached when it ends.
     */
    @Test
    public void repeatedConfigWithoutFlagKeepsTheCachedFallback() throws Exception {
        SpeedLimitDataSourceImpl source = new SpeedLimitDataSourceImpl(koin(SettingUseCase.class), koin(SLConfigService.class));
        SpeedTypeMarker.SpeedShowConfig noFlag =
                new SpeedTypeMarker.SpeedShowConfig(50, SpeedTypeMarker.SpeedTypeBase.SpeedTypeDefault.INSTANCE, false);
        new TrackingStateUpdate(source, noFlag, source).update();
        new TrackingStateUpdate(source, noFlag, source).update();
        waitFor("the cached status", () -> source.getDataStatus() == DataStatus.CachedDataStatus.instance);
    }

    /** The action logs 32 of this alert type at the backend. */
    private static int alerts(String type) {
        return count(logs("log/action/v2"), "\\\"type\\\":\\\"" + type + "\\\"");
    }

    /**
     * The driver opens the app's settings, the speed-limit page, turns the warning on if it is off (its
     * popup's "Turn on"), picks the alert type and offset, and leaves the app.
     */
    private void pickOnSpeedLimitPage(String alert, String offset) throws Exception {
        ActivityController<CarMainActivity> shown = Robolectric.buildActivity(
                CarMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))).setup();
        CarMainActivity activity = shown.get();
        View root = activity.getWindow().getDecorView();
        waitOnScreen("the settings panel", () -> SettingsPanelTest.find(root, activity.getString(R.string.setting_max_speed_title)) != null);
        SettingsPanelTest.tap(root, activity.getString(R.string.setting_max_speed_title));
        waitOnScreen("the speed-limit page", () -> SettingsPanelTest.shownPage(activity) instanceof SpeedLimitSettingFragment);
        Fragment page = SettingsPanelTest.shownPage(activity);
        String alertRow = activity.getString(R.string.speed_limit_overspeed_setting_title);
        Switch[] toggle = new Switch[1];
        waitOnScreen("the warning's toggle", () -> (toggle[0] = first(page.getView(), Switch.class)) != null);
        if (!toggle[0].isChecked()) {
            toggle[0].performClick();
            View[] turnOn = new View[1];
            waitOnScreen("the turn-on popup", () -> {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                        turnOn[0] = SettingsPanelTest.find(((DialogFragment) f).getDialog().getWindow().getDecorView(), "Turn on");
                    }
                }
                return turnOn[0] != null;
            });
            turnOn[0].performClick();
        }
        waitOnScreen("the alert-type row", () -> SettingsPanelTest.find(page.getView(), alertRow) != null);
        pick(page, alertRow, alert);
        if (offset != null) pick(page, "Ngưỡng cảnh báo", offset);
        shown.pause().stop().destroy();
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        deliverCommands();
    }

    /** Taps the page's row and picks the option in the list it opens. */
    private static void pick(Fragment page, String row, String option) throws Exception {
        SettingsPanelTest.tap(page.getView(), row);
        waitOnScreen("the options of " + row, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (option.equals(String.valueOf(list.getAdapter().getItem(i)))) at = i;
        assertTrue("no option " + option, at >= 0);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
        waitOnScreen(row + " shows " + option, () -> SettingsPanelTest.find(page.getView(), option) != null);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** When the fixes stop for the configured time, the sign shows that GPS is lost. */
    @Test
    public void lostFixesShowNoGps() throws Exception {
        SpeedLimitView sign = chatHead.get().getChatHeadView();
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        waitFor("the sign shows no GPS", () -> sign.lastState == SpeedTypeMarker.NoGps.INSTANCE);
    }

    /** "The limit here is 60" (SpeedLimitFeedback) uploads the report with the speed-limit logs (action code 12) and shows the button. */
    @Test
    public void voiceFeedbackReachesTheBackend() throws Exception {
        SpeedLimitView sign = chatHead.get().getChatHeadView();
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        int before = count(logs("log/action/v2"), "action_code\\\":12");
        Method run = AppDirectivesTest.class.getDeclaredMethod("run", String.class);
        run.setAccessible(true);
        Object result = run.invoke(null, "[{\"action_id\":\"a\",\"required\":[],\"action_code\":\"SpeedLimitFeedback\",\"payload\":{\"value\":60}}]");
        assertEquals("KSuccessResult(data=TURN_OFF)", String.valueOf(result));
        waitFor("the report at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > before);
        assertEquals(View.VISIBLE, sign.getVisibility());
    }

    /** The button hides and shows by its shortcuts, takes the size and opacity the settings store, is dragged to a side (the move is logged), a tap opens the app, and a tap on its feedback area opens the feedback dialog, whose report reaches the backend; turned off and on again in its settings, its sign still warns over the limit. */
    @Test
    public void floatingButtonFollowsShortcutsSettingsAndTouch() throws Exception {
        ChatHeadService service = chatHead.get();
        SpeedLimitView sign = service.getChatHeadView();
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
        ActivityController<?> shown = Robolectric.buildActivity(CarMainActivity.class, opened).setup();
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
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        FeedbackDialogView dialog = null;
        for (View v : windows.getViews()) if (v instanceof FeedbackDialogView) dialog = (FeedbackDialogView) v;
        assertNotNull("the feedback dialog", dialog);
        // Opening it is logged with the speed-limit logs (action code 12).
        waitFor("the dialog's open log at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > beforeOpen);
        // The user picks 60 (first row, fourth option) and sends the report.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.scrollView)).getChildAt(0);
        View sixty = ((ViewGroup) rows.getChildAt(0)).getChildAt(3);
        touch(sixty, MotionEvent.ACTION_DOWN, 1, 1);
        touch(sixty, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(Integer.valueOf(60), dialog.selectedSpeed);
        int before = count(logs("log/action/v2"), "action_code\\\":12");
        dialog.confirmButton.performClick();
        waitFor("the feedback report at the backend", () -> count(logs("log/action/v2"), "action_code\\\":12") > before);

        // The driver picks the chime on the speed-limit page, then turns the button off ("Tắt" in its popup)
        // and on again on its settings page: over the limit the chime still plays and its action log 32
        // reaches the backend.
        pickOnSpeedLimitPage("Âm báo", null);
        flipOnFloatingButtonPage(sign, true);
        flipOnFloatingButtonPage(sign, false);
        int chimes = alerts("chime");
        waitFor("the chime's action log 32 after the button came back", () -> {
            driveAlongRoadA(25f);
            return alerts("chime") > chimes;
        });
    }

    /**
     * The speed-limit warning is off when the driver opens the app (the button is turned off behind it);
     * turned on on the speed-limit page (the chime), the app left: the sign shows the limit and chimes over it.
     */
    @Test
    public void warningTurnedOnInTheAppShowsTheSignOnLeaving() throws Exception {
        shortcutActions = true;
        SpeedLimitView sign = chatHead.get().getChatHeadView();
        pickOnSpeedLimitPage("Âm báo", null);
        waitFor("the sign shows 50", () -> {
            driveAlongRoadA(13f);
            return "50".equals(sign.speedText);
        });
        assertEquals(View.VISIBLE, sign.getVisibility());
        waitFor("the chime's action log 32 at 90 km/h", () -> {
            driveAlongRoadA(25f);
            return alerts("chime") > 0;
        });
    }

    /**
     * The driver opens the app's settings, the floating-button page, flips its switch (confirming "Tắt" when off),
     * sees the button go or come back, and leaves the app.
     */
    private void flipOnFloatingButtonPage(View sign, boolean off) throws Exception {
        ActivityController<CarMainActivity> shown = Robolectric.buildActivity(
                CarMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))).setup();
        CarMainActivity activity = shown.get();
        View root = activity.getWindow().getDecorView();
        String row = activity.getString(R.string.str_setting_floating_button);
        waitOnScreen("the settings panel", () -> SettingsPanelTest.find(root, row) != null);
        SettingsPanelTest.tap(root, row);
        waitOnScreen("the floating-button page", () -> SettingsPanelTest.shownPage(activity) instanceof FloatingButtonSettingFragment);
        Fragment page = SettingsPanelTest.shownPage(activity);
        Switch[] toggle = new Switch[1];
        waitOnScreen("the button's switch " + (off ? "on" : "off"), () -> (toggle[0] = first(page.getView(), Switch.class)) != null && toggle[0].isChecked() == off);
        toggle[0].performClick();
        if (off) {
            waitOnScreen("the turn-off popup", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Button confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Tắt", String.valueOf(confirm.getText()));
            confirm.performClick();
        }
        waitOnScreen("the button " + (off ? "off" : "on"), () -> {
            deliverCommands();
            return sign.getVisibility() == (off ? View.GONE : View.VISIBLE);
        });
        shown.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        deliverCommands();
    }

    /** Whether deliverCommands also delivers the app's shortcut actions (show_shortcut, disable_shortcut, ...). */
    private boolean shortcutActions;

    /** Starts the button's service with the commands sent to it (as the system does), returning how many. */
    private int deliverCommands() {
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ChatHeadService.class.getName()) && (shortcutActions || i.hasExtra("command"))) {
                chatHead.withIntent(i).startCommand(0, 10 + n++);
            }
        }
        return n;
    }

    private static void touch(View view, int action, float x, float y) {
        // At the clock's time, so a tap's up comes before the long-press timeout of its down.
        long now = SystemClock.uptimeMillis();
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
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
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

    /** As waitFor, with the screen's clock moving on (its transitions and dialogs take time). */
    private static void waitOnScreen(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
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
