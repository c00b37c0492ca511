package ai.zalo.kiki.auto.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.tapText;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.service.KikiBootService;
import ai.zalo.kiki.auto.specific.app_update.AppUpdater;
import ai.zalo.kiki.auto.specific.lifecycle_aware.updater.DownloadService;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import com.ts.can.carinfo.CarInfoService;
import android.car.server.ICarService;
import service.CarService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import app.update.AppUpdatePresenter;
import com.google.android.material.button.MaterialButton;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start (README): Robolectric, as a launcher would, creates the manifest's Application and then its
 * MAIN/LAUNCHER activity through to resumed, with the backend stand-in running; prints what the screen
 * shows and saves a picture of it as target/main-screen.png. Run it with `mvn -B -Dtest=AppStartTest`.
 * The plain test run runs it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class) // the manifest's Application (robolectric.properties gives the other tests a plain one)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    /**
     * No head unit here: its services (the vendor plugin hub, the TW command service) are not
     * installed, so binding them must fail as it would on a phone, not connect with no binder. The
     * car-info service is there (the air conditioning's; stand-in in stubs/), and so is the unit's
     * car service (ServiceManager's "car"; stand-in in stubs/).
     */
    @Before
    public void noHeadUnitServices() {
        ShadowApplication app =
                Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        app.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        bindCarInfoService();
        addCarService();
    }

    /**
     * The head unit's car service (ServiceManager's "car", android.car.server.ICarService; the stand-in
     * service.CarService in stubs/), on the unit as it is from its start. It stays for the tests after.
     */
    public static CarService addCarService() {
        CarService service = new CarService();
        ShadowServiceManager.addBinderService("car", ICarService.class, service);
        return service;
    }

    /**
     * The head unit's car-info service (com.ts.can.carinfo/.CarInfoService, the stand-in in stubs/),
     * installed as on the unit: its action resolves to it and binding it hands out the stand-in.
     */
    public static CarInfoService bindCarInfoService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.ts.can.carinfo", "com.ts.can.carinfo.CarInfoService");
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter("com.ts.can.carinfo.CarInfoService"));
        CarInfoService service = new CarInfoService();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        return service;
    }

    /** Each test's Application starts Koin again. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    static Activity launch(Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            assertTrue("no activity answers " + intent, !found.isEmpty());
            intent.setClassName(context, found.get(0).activityInfo.name);
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launcher);
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(root, 1, screen);
        System.out.print(screen);
        File picture = new File("target/main-screen.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture.getAbsolutePath());
        assertNotNull(activity);
        // The main screen shows the mic button, the status text, the settings icon and the expand button, side by side.
        for (int id : new int[] {R.id.assistant_btn, R.id.tv_gotech_status, R.id.iv_settings, R.id.btn_expand}) {
            View shown = activity.findViewById(id);
            assertTrue(shown.getResources().getResourceEntryName(id), shown.isShown() && shown.getWidth() > 0 && shown.getAlpha() > 0);
        }
        assertTrue(((TextView) activity.findViewById(R.id.tv_gotech_status)).getText().length() > 0);
        View settings = activity.findViewById(R.id.iv_settings), expand = activity.findViewById(R.id.btn_expand);
        assertTrue("settings icon under the expand button", settings.getRight() <= expand.getLeft() || expand.getRight() <= settings.getLeft()
                || settings.getBottom() <= expand.getTop() || expand.getBottom() <= settings.getTop());
    }

    /** A deep link opens its panel over the main screen (after the activity's 250 ms delay). */
    @Test
    public void deepLinksOpenSettingsAndGuideline() throws Exception {
        assertEquals(View.VISIBLE, panelAfter("kikiassistant://settings", R.id.fragment_setting));
        assertEquals(View.VISIBLE, panelAfter("kikiassistant://settings/request_help", R.id.fragment_setting));
        assertEquals(View.VISIBLE, panelAfter("kikiassistant://guideline", R.id.guide_container));
    }

    private static int panelAfter(String link, int panelId) throws Exception {
        Activity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        OnboardingFragmentTest.picture(activity, activity.findViewById(panelId == R.id.guide_container ? R.id.root_gotech_voice : panelId), "panel-" + Uri.parse(link).getHost());
        return activity.findViewById(panelId).getVisibility();
    }

    /**
     * The daily check: a signed-in driver's unit (onboarding done, the update info fetched as the boot
     * service's monitor does) launches the app while the stand-in offers a newer version; the launch shows
     * the update dialog instead of activating and the update's red dot on the settings icon, and "later" goes
     * on to the activation (its licence check).
     */
    @Test
    public void launchShowsTheDailyUpdateAndLaterActivates() throws Exception {
        try {
            CarMainActivity activity = launchWithDailyUpdate();
            assertTrue(activity.keyActivateController.getActivateDialog() == null);
            // The offered update's red dot shows on the settings icon.
            assertEquals(R.drawable.ic_setting_new, Shadows.shadowOf(
                    ((MaterialButton) activity.findViewById(R.id.iv_settings)).getIcon()).getCreatedFromResId());
            tapText(activity.getSupportFragmentManager().findFragmentByTag("update_dialog").getView(),
                    activity.getString(R.string.later));
            for (int i = 0; i < 1000 && activity.keyActivateController.getActivateDialog() == null; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertEquals("not_allow_update", CarMainActivity.lastActivateSource);
            assertNotNull("the activation met no licence check", activity.keyActivateController.getActivateDialog());
        } finally {
            standInUpdate(0);
        }
    }

    /**
     * From the daily dialog: "update now" shows the download's progress; the download (the service run
     * as the system would, its results posted to the presenter's main thread) is checked and the apk is
     * handed to the package installer, the progress dialog gone.
     */
    @Test
    public void dailyUpdateNowDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        freshFileProviderRoots();
        try {
            CarMainActivity activity = launchWithDailyUpdate();
            Intent download = tapUpdateNow(activity);
            AppUpdatePresenter presenter = download.getParcelableExtra("listener");
            AppUpdater updater = (AppUpdater) presenter.view;
            assertTrue("no progress shown", updater != null && updater.getLoadingDialog() != null && updater.getLoadingDialog().isAdded());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the shown frames drawn
            OnboardingFragmentTest.picture(updater.getLoadingDialog().getDialog().getWindow().getDecorView(), "update-progress-dialog");
            Handler main = new Handler(Looper.getMainLooper());
            download.putExtra("listener", new ResultReceiver(main) {
                @Override
                protected void onReceiveResult(int code, Bundle data) {
                    main.post(() -> presenter.send(code, data));
                }
            });
            Robolectric.buildService(DownloadService.class, download)
                    .create().get().onStartCommand(download, 0, 1);
            for (int i = 0; i < 1000 && presenter.downloading; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            ShadowLooper.idleMainLooper();
            Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing handed to the installer", install);
            assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
            assertTrue(install.getData().toString(), install.getData().toString().startsWith("content://ai.zalo.kiki.car/"));
            assertTrue("the progress stays", updater.getLoadingDialog() == null);
        } finally {
            standInUpdate(0);
            freshFileProviderRoots();
        }
    }

    /** The download's progress dialog shows the update's title as its title and the warning under the bar. */
    @Test
    public void dailyUpdateProgressShowsItsTitleAboveItsWarning() throws Exception {
        try {
            CarMainActivity activity = launchWithDailyUpdate();
            Intent download = tapUpdateNow(activity);
            AppUpdatePresenter presenter = download.getParcelableExtra("listener");
            View shown = ((AppUpdater) presenter.view).getLoadingDialog().getView();
            assertEquals(activity.getString(R.string.loading_update_version_title),
                    String.valueOf(((TextView) shown.findViewById(R.id.tv_title)).getText()));
            assertEquals(activity.getString(R.string.loading_update_version_warning),
                    String.valueOf(((TextView) shown.findViewById(R.id.tv_description)).getText()));
        } finally {
            standInUpdate(0);
        }
    }

    /**
     * androidx's FileProvider keeps the roots it read (the data dir of the first test in this JVM) in a
     * static cache, while each Robolectric test has its own data dir; dropped so the roots are this test's.
     */
    private static void freshFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps the daily dialog's "update now" and returns the download service's start that it asked for. */
    private static Intent tapUpdateNow(CarMainActivity activity) {
        tapText(activity.getSupportFragmentManager().findFragmentByTag("update_dialog").getView(),
                activity.getString(R.string.update_now));
        ShadowLooper.idleMainLooper();
        Intent download;
        do { // the services started so far, up to the download
            download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (download != null && !"action_start_download".equals(download.getAction()));
        assertNotNull("no download started", download);
        return download;
    }

    /** A signed-in driver's unit launches while the stand-in offers a newer version: the daily update dialog shows. */
    private static CarMainActivity launchWithDailyUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, KikiBootService.class).flattenToString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onboarding_show", true).commit();
        AuthenticateUseCase auth = koin(AuthenticateUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        standInUpdate(24060403);
        VersionCodeUseCase versions = koin(VersionCodeUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> versions.getAutoUpdateInfo(24060402, c));
        CarMainActivity activity = (CarMainActivity) launch(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        Fragment offer = activity.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertTrue("no update dialog", offer != null && offer.getView() != null);
        return activity;
    }

    private static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Sets the newest version the backend stand-in offers (0: none newer), with the settings icon's red dot. */
    private static void standInUpdate(int latest) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/state").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"update\": {\"latest_version\": " + latest + ", \"forced\": false, \"notify\": true, \"red_dot\": \"new\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        http.getInputStream().readAllBytes();
    }

    /** One line a shown view: its class, id name, text and whether it can be clicked. */
    static void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown()) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) line.append(" [").append(view.getContentDescription()).append(']');
        if (view.isClickable()) line.append(" (clickable)");
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), depth + 1, out);
        }
    }
}
