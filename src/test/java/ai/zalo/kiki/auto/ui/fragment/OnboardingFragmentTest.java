package ai.zalo.kiki.auto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.specific.lifecycle_aware.updater.DownloadService;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.SettingActivity;
import ai.zalo.kiki.car.R;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Spanned;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import app.onboarding3.OnboardingState;
import feedback.FeedbackFragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.settings.ConfirmDialog;
import org.koin.core.context.GlobalContext;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen shows onboarding's first step in its onboarding container. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class OnboardingFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void noHeadUnitServices() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        app.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void showOnboardingPutsItsFirstStepInTheContainer() {
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.showOnboarding();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_onboarding).getVisibility());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_onboarding);
        assertTrue(shown instanceof OnboardingFragment);
        assertNotNull(shown.getView());
        assertTrue(shown.getView().isShown());
    }

    static String stub(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendStandIn.PORT + path).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        try (InputStream in = http.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Runs the main looper (and lets the app's IO threads work) until done says so; false after ~20 s. */
    static boolean until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2000; i++) {
            if (done.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** The device grants what the steps ask for (permissions, notification access, overlay, installs). */
    static void deviceGrantsTheSteps() {
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : PermissionController.PERMISSIONS) Shadows.shadowOf(app).grantPermissions(permission);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/ai.zalo.kiki.auto.service.KikiBootService");
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    static OnboardingFragment onboarding(CarMainActivity activity) {
        return (OnboardingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_onboarding);
    }

    /** Taps the step button until the onboarding shows the state (at most one tap a step). */
    static void tapStepsUntil(CarMainActivity activity, OnboardingState state) throws Exception {
        for (int i = 0; i < 8 && onboarding(activity).onboardingStateVM.currentState != state; i++) {
            onboarding(activity).binding.nextButton.performClick();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(510); // the button takes one tap in 500 ms
        }
        assertEquals(state, onboarding(activity).onboardingStateVM.currentState);
    }

    /**
     * The login step's tap opens the sign-in screen; the sign-in SDK stand-in signs its one account in,
     * the profile comes from the stand-in with the PKCE verifier, and the sign-in result goes back to the
     * main screen as the system would hand it. Returns the sign-in screen.
     */
    static Activity signIn(CarMainActivity activity) throws Exception {
        onboarding(activity).binding.nextButton.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FakeLoginZaloActivity.class.getName(), started.getComponent().getClassName());
        FakeLoginZaloActivity signIn = Robolectric.buildActivity(FakeLoginZaloActivity.class, started).setup().get();
        assertTrue("sign-in finished", until(signIn::isFinishing));
        Shadows.shadowOf(activity).receiveResult(started, Shadows.shadowOf(signIn).getResultCode(),
                Shadows.shadowOf(signIn).getResultIntent());
        return signIn;
    }

    /**
     * From the first start: the mic tap while signed out shows onboarding, its steps walk
     * to the login step, the sign-in completes through the SDK stand-in and registers the account and the
     * device on the backend stand-in; the licence check behind it refuses (the key dialog, every key refused).
     */
    @Test
    public void firstStartWalksTheStepsSignsInAndMeetsTheLicenceCheck() throws Exception {
        deviceGrantsTheSteps();
        stub("DELETE", "/__stub/logs", null);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.assistant_btn).performClick();
        assertTrue(until(() -> onboarding(activity) != null && onboarding(activity).hasOnboardingState()
                && !onboarding(activity).getPresenter().getUpdateCheckPending()));
        tapStepsUntil(activity, OnboardingState.LOGIN_ZALO);

        signIn(activity);
        assertTrue(until(() -> activity.keyActivateController.getActivateDialog() != null
                && activity.keyActivateController.getActivateDialog().isAdded()));
        String register = stub("GET", "/__stub/logs?path=api/register_user", null);
        assertTrue(register, register.contains("\"user_id\": \"" + ZaloSDK.STAND_IN_ACCOUNT_ID + "\""));
        assertTrue(stub("GET", "/__stub/logs?path=api/request_device", null).contains("api/request_device"));
    }

    /** Taps the shown view under root whose text is the string text (a dialog's button). */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view says " + text, found);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static ActivityController<CarMainActivity> main;

    /** The first start as far as the onboarding's update check (mic tap while signed out). */
    static CarMainActivity micTapWhileSignedOut() throws Exception {
        main = Robolectric.buildActivity(CarMainActivity.class).setup();
        CarMainActivity activity = main.get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.assistant_btn).performClick();
        assertTrue(until(() -> onboarding(activity) != null && onboarding(activity).hasOnboardingState()));
        return activity;
    }

    /**
     * The stand-in's state picks the refusal's form: an expired key shows the expired dialog, whose
     * extension the stand-in refuses (the dialog is gone, nothing passes); a key typed into the key dialog
     * is refused too.
     */
    @Test
    public void expiredKeyDialogOffersTheExtensionAndTheStandInRefusesIt() throws Exception {
        deviceGrantsTheSteps();
        stub("POST", "/__stub/state", "{\"activation\": {\"activation_type\": \"USER_INPUT\", \"activation_count\": 2}}");
        try {
            CarMainActivity activity = micTapWhileSignedOut();
            assertTrue(until(() -> !onboarding(activity).getPresenter().getUpdateCheckPending()));
            tapStepsUntil(activity, OnboardingState.LOGIN_ZALO);
            signIn(activity);
            assertTrue(until(() -> activity.keyActivateController.expiredDialog != null
                    && activity.keyActivateController.expiredDialog.getView() != null));
            View expired = activity.keyActivateController.expiredDialog.getView();
            assertNotNull(find(expired, activity.getString(R.string.expired_activate_title)));
            stub("DELETE", "/__stub/logs", null);
            tapText(expired, activity.getString(R.string.free_activate));
            assertTrue(until(() -> {
                try { return stub("GET", "/__stub/logs?path=api/extend-activation", null).contains("extend-activation"); }
                catch (Exception e) { return false; }
            }));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(activity.keyActivateController.expiredDialog.isAdded());
            assertTrue(activity.keyActivateController.getActivateDialog() == null
                    || !activity.keyActivateController.getActivateDialog().isAdded());
        } finally {
            stub("POST", "/__stub/state", "{\"activation\": {\"activation_type\": \"TRIAL\", \"activation_count\": 0}}");
        }
    }

    /**
     * Through the onboarding's update check: the stand-in offers a newer version, "update now" starts
     * the download service (run here as the system would), and the result reaches the update presenter.
     * Returns the activity once the download has ended.
     */
    private CarMainActivity updateNow(boolean apkServed) throws Exception {
        stub("POST", "/__stub/state", "{\"update\": {\"latest_version\": 24060403, \"forced\": false, \"notify\": true, \"apk_missing\": "
                + !apkServed + "}}");
        try {
            CarMainActivity activity = micTapWhileSignedOut();
            assertTrue(until(() -> onboarding(activity).getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ConfirmDialog && f.getView() != null)));
            ConfirmDialog offer = (ConfirmDialog) onboarding(activity).getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ConfirmDialog).findFirst().get();
            tapText(offer.getView(), activity.getString(R.string.update_now));
            ShadowLooper.idleMainLooper();
            Intent download;
            do { // the services started so far, up to the download
                download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (download != null && !"action_start_download".equals(download.getAction()));
            assertNotNull(download);
            assertEquals("action_start_download", download.getAction());
            // The system hands a ResultReceiver's results to its handler (the presenter's: the main
            // thread); Robolectric's shadow calls it on the sender's thread, so the test posts them.
            ResultReceiver presenter = download.getParcelableExtra("listener");
            Handler main = new Handler(Looper.getMainLooper());
            download.putExtra("listener", new ResultReceiver(main) {
                @Override
                protected void onReceiveResult(int code, Bundle data) {
                    main.post(() -> presenter.send(code, data));
                }
            });
            DownloadService service =
                    Robolectric.buildService(DownloadService.class, download).create().get();
            service.onStartCommand(download, 0, 1);
            assertTrue(until(() -> !onboarding(activity).getUpdatePresenter().downloading));
            ShadowLooper.idleMainLooper();
            return activity;
        } finally {
            stub("POST", "/__stub/state", "{\"update\": {\"latest_version\": 0, \"forced\": false, \"notify\": true}}");
        }
    }

    /** The downloaded update (its MD5 checked) is handed to the package installer. */
    @Test
    public void updateFromOnboardingIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        updateNow(true);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertTrue(install.getData().toString(), install.getData().toString().startsWith("content://ai.zalo.kiki.car/"));
    }

    /** A download that fails closes the progress dialog, says so, and onboarding goes on. */
    @Test
    public void failedUpdateDownloadSaysSoAndOnboardingGoesOn() throws Exception {
        CarMainActivity activity = updateNow(false);
        assertEquals(activity.getString(R.string.update_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(onboarding(activity).getChildFragmentManager().findFragmentByTag("UPDATE_PROGRESS") == null
                || !onboarding(activity).getChildFragmentManager().findFragmentByTag("UPDATE_PROGRESS").isAdded());
        assertTrue(until(() -> !onboarding(activity).getPresenter().getUpdateCheckPending()));
    }

    /** Saves a picture of one part of the screen (a panel under onboarding) drawn on its window's background. */
    public static void picture(Activity activity, View part, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(part.getWidth(), part.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable window = activity.getWindow().getDecorView().getBackground();
        if (window != null) {
            window.setBounds(0, 0, part.getWidth(), part.getHeight());
            window.draw(canvas);
        }
        part.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Saves a picture of what root draws as target/name.png (look at it as a user would). */
    public static void picture(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Behind the licence check: once the login is accepted (what the presenter tells its
     * view when the licence passes; the stand-in never lets it), onboarding's login step finishes, the
     * finish step ends onboarding and activates, which meets the licence check (the key dialog, closed by
     * the driver). Settings then show the signed-in profile and log out; the next mic tap shows the login
     * step again, with no licence check and no key dialog for the account that is gone; the re-login finishes and, the terms not yet agreed, the consent
     * popup with its terms link shows at once. The link opens the terms page, whose close brings the
     * popup back; accepting it submits the consent and the finish step closes onboarding.
     */
    @Test
    public void behindTheLicenceOnboardingEndsAndTheReloginShowsTheConsent() throws Exception {
        deviceGrantsTheSteps();
        CarMainActivity activity = micTapWhileSignedOut();
        assertTrue(until(() -> !onboarding(activity).getPresenter().getUpdateCheckPending()));
        picture(activity.getWindow().getDecorView(), "onboarding-start");
        tapStepsUntil(activity, OnboardingState.LOGIN_ZALO);
        signIn(activity);
        assertTrue(until(() -> activity.keyActivateController.getActivateDialog() != null
                && activity.keyActivateController.getActivateDialog().getView() != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picture(activity.keyActivateController.getActivateDialog().getDialog().getWindow().getDecorView(), "activation-key-dialog");

        activity.authenticateController.onAuthenticateFinish();
        assertTrue(until(() -> onboarding(activity).onboardingStateVM.currentState == OnboardingState.FINISH
                && prefs().getBoolean("onboarding_show", false)));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        picture(activity.getWindow().getDecorView(), "onboarding-finish");
        Thread.sleep(510);
        onboarding(activity).binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_onboarding).getVisibility());
        // The finish tap activates: the licence check refuses the signed-in account (the key dialog); the driver closes it.
        assertTrue(until(() -> activity.keyActivateController.getActivateDialog() != null && activity.keyActivateController.getActivateDialog().isVisible()));
        activity.keyActivateController.getActivateDialog().getDialog().cancel();
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FeedbackFragment)));

        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ZaloSDK.STAND_IN_ACCOUNT_NAME,
                ((TextView) settings.get().findViewById(R.id.setting_user_name)).getText().toString());
        picture(settings.get().getWindow().getDecorView(), "settings-profile");
        settings.get().findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> {
            try { return stub("GET", "/__stub/logs?path=api/logout", null).contains("api/logout"); }
            catch (Exception e) { return false; }
        }));
        assertTrue(settings.get().isFinishing());
        // A licence check still on its way from before the logout (slow host) is not the tap's: wait until none arrives for a second.
        for (String seen = "", now; !(now = stub("GET", "/__stub/logs?path=api/check-activation", null)).equals(seen); seen = now) Thread.sleep(1000);
        stub("DELETE", "/__stub/logs", null);

        Thread.sleep(310);
        activity.findViewById(R.id.assistant_btn).performClick();
        assertTrue(until(() -> onboarding(activity) != null && onboarding(activity).hasOnboardingState()
                && onboarding(activity).onboardingStateVM.currentState == OnboardingState.LOGIN_ZALO
                && !onboarding(activity).getPresenter().getUpdateCheckPending()));
        Thread.sleep(510);
        // The account is gone: the tap runs no licence check and no key dialog comes up.
        assertFalse(logged("api/check-activation"));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FeedbackFragment));
        picture(activity.getWindow().getDecorView(), "relogin-step");
        stub("DELETE", "/__stub/logs", null);
        signIn(activity);
        assertTrue(until(() -> logged("api/check-activation") && onboarding(activity).getPresenter().alreadyLogin()));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The driver closes the key dialogs (onboarding stays at its login step); the re-login then
        // finishes with none up, as for an account whose licence is active.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackFragment) ((FeedbackFragment) f).getDialog().cancel();
        }
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof FeedbackFragment)));
        activity.authenticateController.onAuthenticateFinish();
        assertTrue(until(() -> onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp") != null
                && onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp").getView() != null));
        ConfirmDialog consent = (ConfirmDialog) onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picture(consent.getDialog().getWindow().getDecorView(), "user-consent");
        CharSequence terms = ((TextView) consent.getView().findViewById(R.id.detail)).getText();
        assertTrue(terms instanceof Spanned && ((Spanned) terms)
                .getSpans(0, terms.length(), ClickableLinkSpan.class).length == 1);
        // The link opens the terms page in the popup's place; its close button brings the popup back.
        ((Spanned) terms).getSpans(0, terms.length(), ClickableLinkSpan.class)[0].onClick(consent.getView().findViewById(R.id.detail));
        assertTrue(until(() -> activity.getSupportFragmentManager().findFragmentByTag("Policy") != null
                && activity.getSupportFragmentManager().findFragmentByTag("Policy").getView() != null && !consent.isAdded()));
        tapText(activity.getSupportFragmentManager().findFragmentByTag("Policy").getView(),
                activity.getString(R.string.close).toUpperCase(Locale.ROOT));
        assertTrue(until(() -> activity.getSupportFragmentManager().findFragmentByTag("Policy") == null
                && onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp") != null
                && onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp").getView() != null));
        ConfirmDialog again = (ConfirmDialog) onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp");

        // Accepting: the box ticked, "accept and continue" submits the consent to the backend; the
        // flag is cleared, the popup goes and onboarding's finish step closes it.
        try {
            again.getView().findViewById(R.id.checkBox).performClick();
            tapText(again.getView(), activity.getString(R.string.accept_and_continue));
            assertTrue(until(() -> !onboarding(activity).getPresenter().getUserConsent().isNeedToShowUserConsent()
                    && onboarding(activity).getChildFragmentManager().findFragmentByTag("UserConsentPopUp") == null
                    && onboarding(activity).onboardingStateVM.currentState == OnboardingState.FINISH));
            assertTrue(stub("GET", "/__stub/state", null).contains("\"user_consent@agreed\": true"));
        } finally {
            stub("POST", "/__stub/state", "{\"settings\": {\"user_setting@zing_mp3_fullscreen_ui\": false, \"user_setting@control_panel_enabled\": true,"
                    + " \"user_consent@agreed\": false, \"speed_limit_beta@available\": false, \"speed_limit_beta@registered\": false}}");
        }
        Thread.sleep(510);
        onboarding(activity).binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_onboarding).getVisibility());
        // As at the first finish, the licence check refuses the account (the key dialog); the driver closes it.
        assertTrue(until(() -> activity.keyActivateController.getActivateDialog() != null && activity.keyActivateController.getActivateDialog().isVisible()));
        activity.keyActivateController.getActivateDialog().getDialog().cancel();
        assertTrue(until(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FeedbackFragment)));
    }

    /** Whether the backend stand-in has received a request on path since its log was last cleared. */
    static boolean logged(String path) {
        try { return stub("GET", "/__stub/logs?path=" + path, null).contains(path); }
        catch (Exception e) { return false; }
    }
}
