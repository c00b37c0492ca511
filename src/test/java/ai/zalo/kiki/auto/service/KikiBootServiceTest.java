/*
 * Starts KikiBootService with the bootservice.bootcall action, on the App class and its Koin
 * graph. Each test checks one thing the service does: its foreground notification and running
 * flag, GPS fixes reaching KikiInfoProvider, the head unit's navigation settings being stored,
 * unsent action logs being resent, package installs being heard, the main screen's daily open-app
 * log, and media-session polling ending on cancel. Server-side effects are read back from
 * BackendStandIn's /__stub/logs endpoint and are polled with sleeps, because that work runs off
 * the main looper. setUp resets the singletons an earlier test may have left behind, and stopKoin
 * clears the Koin context after each test.
 */
package ai.zalo.kiki.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.db.KeyValueDBServiceKt;
import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.provider.Settings;
import app.effect.KikiInfoProvider;
import ai.zalo.kiki.auto.start.AppStartTest;
import app.navi.HomeStateViewModel;
import app.navi.NavigationAppManager;
import app.openapp.PackageMonitor;
import app.openapp.SkipKeywordMatcher;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowLog;
import service.CarService;
import service.MediaSessionRegistrationKt;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** KikiBootService started as the boot receiver starts it, on the app's Koin graph. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class KikiBootServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The local HTTP server that openAppLogs and unsentActionLogIsResentAtBoot read back on
        // BackendStandIn.PORT.
        BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowApp.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        // Lets the service request location updates, which the location tests depend on.
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationWrapper.Companion.setINSTANCE(null); // a fresh process: the singleton of an earlier test's app goes
        // Cleared so the navigation manager is built again on this test's application.
        NavigationAppManager.instance = null;
        // The field is read through reflection, then cleared.
        Field home = HomeStateViewModel.class.getDeclaredField("instance");
        home.setAccessible(true);
        home.set(null, null); // nor its home state, made on the first read of the car service
        // Each test starts with the boot service marked as not running.
        KikiBootService.Companion.setRunning(false);
    }

    @After
    public void stopKoin() {
        // Lets the next test's application start its own Koin context.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void bootCallShowsNotificationAndFeedsLocationIntoRequestInfo() {
        Intent bootCall = new Intent(app, KikiBootService.class).setAction("bootservice.bootcall");
        // Created and then started with flags 0 and startId 1.
        ServiceController<KikiBootService> controller =
                Robolectric.buildService(KikiBootService.class, bootCall).create().startCommand(0, 1);
        KikiBootService service = controller.get();
        // Runs the work that onStartCommand posts to the main thread.
        ShadowLooper.idleMainLooper();

        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        // The companion flag is true once the boot call has been handled.
        assertTrue(KikiBootService.Companion.getRunning());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0278);
        fix.setLongitude(105.8342);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Feeds the fix to the registered GPS listeners; the idle after it delivers it.
        Shadows.shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        // The instance held by the Koin graph, the same one the service writes into.
        KikiInfoProvider info = GlobalContext.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(KikiInfoProvider.class), null, null);
        // The coordinates are compared as floats, within 1e-4.
        assertEquals(21.0278f, info.locationInfo.lat, 1e-4f);
        assertEquals(105.8342f, info.locationInfo.lon, 1e-4f);
        // Destroyed so the service does not outlive the test.
        controller.destroy();
    }

    /** The boot call's foreground notification carries the small icon that startForeground requires. */
    @Test
    public void bootCallNotificationHasASmallIcon() {
        Intent bootCall = new Intent(app, KikiBootService.class).setAction("bootservice.bootcall");
        ServiceController<KikiBootService> controller =
                Robolectric.buildService(KikiBootService.class, bootCall).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        Notification notification = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // Read back from the last notification passed to startForeground.
        assertNotNull(notification.getSmallIcon());
        controller.destroy();
    }

    /** The driver turns GPS off and on again while the service runs: the next fix still reaches the request info. */
    @Test
    public void fixesStillComeAfterGpsIsTurnedBackOn() {
        startBootService();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is turned off and then on again before any fix arrives.
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowLooper.idleMainLooper();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7769);
        fix.setLongitude(106.7009);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        // The fix must reach the same KikiInfoProvider held by Koin.
        KikiInfoProvider info = koinGet(KikiInfoProvider.class);
        assertEquals(10.7769f, info.locationInfo.lat, 1e-4f);
        assertEquals(106.7009f, info.locationInfo.lon, 1e-4f);
    }

    /**
     * The navigation app the head unit's settings and its car service (data.set.gps_app) name is
     * found at boot and kept for the action logs; a state change on the unit then reaches the home
     * state's store (its listener hears it).
     */
    @Test
    public void bootSavesTheUnitsDefaultNavigationApp() throws Exception {
        // The navigation app is named in two places, Settings.System and the car service, and both
        // must end up in the saved value.
        Settings.System.putString(app.getContentResolver(), "NaviApp", "com.waze");
        CarService car = AppStartTest.addCarService();
        car.putString("data.set.gps_app", "vn.vietmap.live");
        startBootService();
        KeyValueDBService db = koinGet(KeyValueDBService.class);
        String saved = null;
        // Polls up to 100 times, 100 ms apart (about 10 s), because the value is saved in the
        // background.
        for (int i = 0; i < 100 && saved == null; i++, Thread.sleep(100)) {
            saved = KeyValueDBServiceKt.getCurrentSettingNavApps(db);
        }
        assertNotNull(saved);
        // Both key and value must appear quoted as JSON strings.
        assertTrue(saved, saved.contains("\"NaviApp\"") && saved.contains("\"com.waze\""));
        assertTrue(saved, saved.contains("\"data.set.gps_app\"") && saved.contains("\"vn.vietmap.live\""));

        System.gc(); // as the unit's runtime collects while the app runs
        // After the collection, the state change must still reach the listener, which the
        // AppManager log line shows.
        car.putInt("state.main.acc", 1);
        assertTrue(ShadowLog.getLogsForTag("AppManager").stream()
                .anyMatch(log -> log.msg.contains("StateEvent(key=state.main.acc, value=1)")));
    }

    /** An action log batch that failed to send (kept as unsent_v2_*) is resent when the boot service starts. */
    @Test
    public void unsentActionLogIsResentAtBoot() throws Exception {
        // A random marker, so logs from other tests cannot match.
        String marker = UUID.randomUUID().toString();
        KeyValueDBService db = koinGet(KeyValueDBService.class);
        // One batch in the stored format: a JSON array of actions, each with its log_content.
        db.saveStrValue("unsent_v2_" + marker,
                "[{\"action_code\":1,\"log_content\":[{\"log_from_history\":true,\"text\":\"" + marker + "\"}]}]");
        startBootService();
        String logs = "";
        // Polls the server's log for log/action/v2 for up to about 10 s until the marker shows up.
        for (int i = 0; i < 100 && !logs.contains(marker); i++, Thread.sleep(100)) {
            logs = new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/logs?path=log/action/v2")
                    .openStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue("the unsent batch reached log/action/v2", logs.contains(marker));
        // Waits up to about 5 s for the key to be deleted after the send.
        for (int i = 0; i < 50 && !db.queryAllKeyStartsWith("unsent_v2_" + marker).isEmpty(); i++) Thread.sleep(100);
        assertTrue("a batch that was sent is no longer kept", db.queryAllKeyStartsWith("unsent_v2_" + marker).isEmpty());
    }

    /** Once the boot service runs, the package monitor hears an app being installed and removed. */
    @Test
    public void packageMonitorSeesAnAppInstalledAndRemoved() {
        startBootService();
        // The PackageMonitor is fetched from Koin under its SkipKeywordMatcher type.
        PackageMonitor monitor = (PackageMonitor) koinGet(SkipKeywordMatcher.class);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.zing.mp3")));
        ShadowLooper.idleMainLooper();
        // True after ACTION_PACKAGE_ADDED and false after ACTION_PACKAGE_REMOVED, each read after
        // the broadcast has been handled.
        assertEquals(Boolean.TRUE, monitor.packageAvailability.get("com.zing.mp3"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.zing.mp3")));
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, monitor.packageAvailability.get("com.zing.mp3"));
    }

    /** The main screen of a signed-in user sends the day's open-app log once the device info is in. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void mainScreenSendsTheDailyOpenAppLog() throws Exception {
        AuthenticateUseCase auth = koinGet(AuthenticateUseCase.class);
        // Signs the user in first, because the open-app log needs a signed-in user.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        // A snapshot of the log, so that only a new request counts.
        String before = openAppLogs();
        Robolectric.buildActivity(CarMainActivity.class).setup();
        String logs = before;
        // Up to 400 rounds, each advancing the main looper by 50 ms and then sleeping 50 ms of
        // real time, until the log changes.
        for (int i = 0; i < 400 && logs.equals(before); i++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            logs = openAppLogs();
        }
        assertTrue(logs, !logs.equals(before) && logs.contains("\"device_type\"") && logs.contains("\"log_time\""));
    }

    /** The media-session polling of a running service ends when its coroutine is cancelled. */
    @Test
    public void mediaSessionPollingEndsWhenCancelled() throws Exception {
        ServiceController<KikiBootService> controller = Robolectric.buildService(KikiBootService.class,
                new Intent(app, KikiBootService.class).setAction("bootservice.bootcall")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        KikiBootService service = controller.get();
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Runs the polling on the default dispatcher, separate from the service's own work, so it
        // can be cancelled here.
        Job polling = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, c) -> MediaSessionRegistrationKt.MediaSessionRegistration(service, sessions, c));
        // Gives the polling time to start before it is cancelled.
        Thread.sleep(200);
        polling.cancel(null);
        // Waits up to about 1 s for the job to finish after the cancel.
        for (int i = 0; i < 50 && !polling.isCompleted(); i++) Thread.sleep(20);
        try {
            // Cancelling the polling leaves the service marked as running.
            assertTrue(KikiBootService.Companion.getRunning());
            assertTrue("the polling ended", polling.isCompleted());
        } finally {
            controller.destroy();
        }
    }

    /**
     * The body the server recorded for requests to log/open_app.
     */
    private static String openAppLogs() throws Exception {
        return new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/logs?path=log/open_app")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void startBootService() {
        Intent bootCall = new Intent(app, KikiBootService.class).setAction("bootservice.bootcall");
        // The service is left running, with no destroy.
        Robolectric.buildService(KikiBootService.class, bootCall).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private static <T> T koinGet(Class<T> type) {
        // Looks the type up in the global Koin context with no qualifier and no parameters.
        return GlobalContext.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
