package app.openapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.specific.zestech.AirConditionCommand;
import ai.zalo.kiki.auto.specific.zestech.Camera360Manager;
import com.syu.remote.Remote;
import ai.zalo.kiki.auto.start.AppStartTest;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;
import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.Manifest;
import android.app.Application;
import app.onboarding3.ActionResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import com.ts.can.carinfo.CarInfoService;
import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View;
import driver.NewInHouseCarNativeLibDriver;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * Car-device directives (air conditioning, 360 cameras, compound map and media, speed limit) run by
 * the app's own DirectiveUseCase, classified by the graph's DirectiveClassifier, with CarMainActivity
 * on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class DeviceDirectivesTest {
    private Application app;
    private CarInfoService carInfo;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        // The head unit's car-info service, there from the start as on the unit.
        carInfo = AppStartTest.bindCarInfoService();
        Robolectric.buildActivity(CarMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        while (shadowOf(app).getNextStartedService() != null) { }
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static <T> T koin(Class<T> type) {
        return AppDirectivesTest.get(type);
    }

    /** One directive through the graph's DirectiveUseCase, as AppDirectivesTest runs them. */
    private static Object run(String code, String payload) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        return AppDirectivesTest.run(AppDirectivesTest.directive(code, payload));
    }

    /** An installed app: a package with a launcher activity. */
    private void install(String pkg) { install(pkg, false); }

    private void install(String pkg, boolean viewsLinks) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (viewsLinks) {
            IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
            view.addCategory(Intent.CATEGORY_DEFAULT);
            view.addDataScheme("https");
            pm.addIntentFilterForActivity(main, view);
        }
    }

    /** "Warmer" (ActionACTemp increase) reaches the head unit as the temperature-up frames. */
    @Test
    public void acTemperatureUpReachesHeadUnit() throws Exception {
        run("ActionACTemp", "{\"increase\":true}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(2, carInfo.sent.size());
        assertArrayEquals(AirConditionCommand.hexStringToByteArray(AirConditionCommand.AIR_TEMPUP_CMD_1), carInfo.sent.get(0));
        assertArrayEquals(AirConditionCommand.hexStringToByteArray(AirConditionCommand.AIR_TEMPUP_CMD_0), carInfo.sent.get(1));
    }

    /** "Show the rear camera" on a unit with the 360 surround-view player opens it on the rear port. */
    @Test
    public void zestechCameraOpensSurroundViewOnRequestedSide() throws Exception {
        install("com.autochips.avmplayer");
        run("ZestechCamera", "{\"query\":\"rear\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.autochips.avmplayer", "com.autochips.avmplayer.SurroundViewActivity"), started.getComponent());
        assertEquals(1, started.getIntExtra("port", -1));
    }

    /** Map and video together, in turn: the video app first, then the map app with the place. */
    @Test
    public void compoundCommandLaunchesMediaThenMap() throws Exception {
        install("com.google.android.apps.maps", true);
        install("com.google.android.youtube", true);
        String tts = "{\"stream\":{\"utter_text\":\"Mo ban do va video\",\"timeout\":1000}}";
        StringBuilder fallback = new StringBuilder();
        for (String key : new String[]{"announce", "fail_map_not_install", "fail_media_not_install", "fail_both_not_install",
                "fail_map_general", "fail_media_general", "fail_both_general"}) {
            fallback.append(fallback.length() == 0 ? "" : ",").append('"').append(key).append("\":").append(tts);
        }
        run("CompoundCommand", "{\"map\":{\"type\":\"by_name\",\"data\":{\"url\":\"https://maps.google.com/?q=Ho+Guom\"},"
                + "\"execute_apps\":[\"com.google.android.apps.maps\"]},"
                + "\"media\":{\"type\":\"video\",\"data\":{\"query\":\"nhac tre\",\"data\":{\"direct_link\":\"https://www.youtube.com/watch?v=abc\"}},"
                + "\"execute_apps\":[\"com.google.android.youtube\"]},"
                + "\"tts\":{" + fallback + "},\"is_split_screen\":false}");
        // getNextStartedActivity gives the latest first: the map, started after the video.
        Intent map = shadowOf(app).getNextStartedActivity();
        assertNotNull(map);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals("https://maps.google.com/?q=Ho+Guom", String.valueOf(map.getData()));
        Intent media = shadowOf(app).getNextStartedActivity();
        assertNotNull(media);
        assertEquals("com.google.android.youtube", media.getPackage());
        assertEquals("https://www.youtube.com/watch?v=abc", String.valueOf(media.getData()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** SpeedLimitControl hides the speed-limit button and, with the permissions given, shows it again. */
    @Test
    public void speedLimitControlTurnsFloatingButtonOffAndOn() throws Exception {
        ComponentName chatHead = new ComponentName(app, ChatHeadService.class);
        run("SpeedLimitControl", "{\"data\":{\"actionType\":\"manual\",\"floatingButton\":{\"visible\":false}}}");
        Intent off = shadowOf(app).getNextStartedService();
        assertNotNull(off);
        assertEquals(chatHead, off.getComponent());
        assertFalse(off.getParcelableExtra("command") instanceof ActionResult.BaseActionResult.FullActionResult);
        assertNotNull(off.getParcelableExtra("command"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        run("SpeedLimitControl", "{\"data\":{\"actionType\":\"manual\",\"floatingButton\":{\"visible\":true}}}");
        Intent on = shadowOf(app).getNextStartedService();
        assertNotNull(on);
        assertEquals(chatHead, on.getComponent());
        assertTrue(on.getParcelableExtra("command") instanceof ActionResult.BaseActionResult.FullActionResult);

        // The button it starts begins the speed limit: its location updates are requested (off the main thread).
        ShadowSettings.setCanDrawOverlays(true);
        LocationWrapper.Companion.setINSTANCE(null); // location not started before, in this process
        ServiceController<ChatHeadService> button = Robolectric.buildService(ChatHeadService.class, on).create().startCommand(0, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(locations).getLocationUpdateListeners().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        button.destroy();
    }

    /**
     * Seat heating to level 2 steps the seat heating until the unit reads level 2 (a loop on its
     * readings), then the temperature set to 24 steps the left temperature to 24 degrees (48 half
     * degrees, within one step); the second waits for the first on the unit's command queue.
     */
    @Test
    public void seatHeatThenTemperatureReachTheirReadings() throws Exception {
        run("ActionACDry", "{\"type\":3,\"level\":2}");
        run("ActionACTemp", "{\"temp\":24}");
        for (int i = 0; i < 300 && Math.abs(carInfo.readValue("nLeftTemp") - 48) > 1; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(2, carInfo.readValue("nLtChairHot"));
        assertTrue("left temperature " + carInfo.readValue("nLeftTemp"), Math.abs(carInfo.readValue("nLeftTemp") - 48) <= 1);
    }

    /** On a head unit with the vendor's 360 cameras: the rear camera asked for has the unit show the rear view. */
    @Test
    @Config(qualifiers = "+car")
    public void camera360ShowsTheRequestedViewOnTheUnit() throws Exception {
        NewInHouseCarNativeLibDriver.shownViews.clear();
        run("Camera360", "{\"query\":\"rear\"}");
        assertEquals(List.of(Camera360View.REAR), NewInHouseCarNativeLibDriver.shownViews);
    }

    /** On a car head unit with the Gotech 360 app: the rear camera asked for goes to the unit as its camera command with the rear view. */
    @Test
    @Config(qualifiers = "+car")
    public void gotechCameraSendsTheRequestedViewToTheUnit() throws Exception {
        install("com.syu.fourcamera2");
        run("GotechCamera", "{\"query\":\"rear\"}");
        List<int[]> sent = Remote.getAutoTools(app).commands;
        assertFalse("no command reached the unit", sent.isEmpty());
        assertArrayEquals(new int[]{0, 135, Camera360Manager.GOTECH_CAMERA_BACK}, sent.get(sent.size() - 1));
    }
}
