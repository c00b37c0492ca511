package ai.zalo.kiki.auto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;
import android.view.View;
import androidx.fragment.app.Fragment;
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
import android.Manifest;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;

/** J35: the main screen shows onboarding's first step in its onboarding container. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = ai.zalo.kiki.auto.App.class)
public class OnboardingFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void noHeadUnitServices() {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        app.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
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
        android.app.Application app = RuntimeEnvironment.getApplication();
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
     * J35 + J36 + J37 from the first start: the mic tap while signed out shows onboarding, its steps walk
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
        assertTrue(register, register.contains("\"user_id\": \"" + com.zing.zalo.zalosdk.oauth.ZaloSDK.STAND_IN_ACCOUNT_ID + "\""));
        assertTrue(stub("GET", "/__stub/logs?path=api/request_device", null).contains("api/request_device"));
    }
}
