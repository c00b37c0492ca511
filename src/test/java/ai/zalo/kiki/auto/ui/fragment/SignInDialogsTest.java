/*
 * Robolectric tests that take the main screen's onboarding to its login step, sign in against
 * BackendStandIn, and check which ConfirmDialog the sign-in ends in. Each test first sets the
 * server's state through stub calls and resets it in a finally block, because the one server
 * started for the class is shared by every test. A dialog is found by walking the activity's
 * fragments for an added ConfirmDialog whose view shows a given string, and a picture of each
 * dialog is saved. Network loss is made by clearing the shadow ConnectivityManager's active
 * network, which each test puts back afterwards.
 */
package ai.zalo.kiki.auto.ui.fragment;

import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.deviceGrantsTheSteps;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.micTapWhileSignedOut;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.onboarding;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.picture;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.signIn;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.stub;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.tapStepsUntil;
import static ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.auto.ui.GuideLogoutActivity;
import ai.zalo.kiki.car.R;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.onboarding3.OnboardingState;
import app.ui.settings.ConfirmDialog;
import androidx.fragment.app.Fragment;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The dialogs a sign-in can end in (device limit, guest mode, trial refusal) and the logout guide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class SignInDialogsTest {

    /**
     * Runs once before any test of the class, so every test talks to the same server and sees
     * whatever state earlier tests left in it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    /**
     * Declaring these two actions unbindable makes the shadow application refuse bindService for
     * them, as on a device without those services.
     */
    @Before
    public void noHeadUnitServices() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        app.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    /**
     * Each test's App starts Koin again, and Koin refuses to start a second time while a global
     * context is still running.
     */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The mic tap while signed out, the onboarding's steps up to the login step. */
    private static CarMainActivity atTheLoginStep() throws Exception {
        deviceGrantsTheSteps();
        CarMainActivity activity = micTapWhileSignedOut();
        // The steps are tapped only once the presenter's update check is no longer pending;
        // tapStepsUntil then advances to the LOGIN_ZALO step.
        assertTrue(until(() -> !onboarding(activity).getPresenter().getUpdateCheckPending()));
        tapStepsUntil(activity, OnboardingState.LOGIN_ZALO);
        return activity;
    }

    /** The shown ConfirmDialog of the main screen whose view holds the text, once it is there. */
    private static ConfirmDialog dialogSaying(CarMainActivity activity, String text) throws Exception {
        // until polls for the dialog; if it never comes, the assertion fails and its message names
        // the missing text.
        assertTrue("no dialog says " + text, until(() -> shown(activity, text) != null));
        // A further second of main-looper time lets queued main-thread work on the dialog run
        // before the caller reads or pictures it. The lookup then runs again, because the wait
        // yields only a boolean.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shown(activity, text);
    }

    private static ConfirmDialog shown(CarMainActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Requiring isAdded and a non-null view skips dialogs already dismissed or whose view
            // is not created; the first match wins.
            if (f instanceof ConfirmDialog && f.isAdded() && f.getView() != null && says(f.getView(), text)) return (ConfirmDialog) f;
        }
        return null;
    }

    /** Whether a shown view under root says text, with room to be read. */
    static boolean says(View view, String text) {
        // A TextView counts only when its characters equal text exactly, it is shown, and it has a
        // non-zero width and height. A label that is laid out but hidden, or has zero size, does
        // not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0) return true;
        // Searches depth-first through the children and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View window(ConfirmDialog dialog) {
        // The decor view of the dialog's window holds the dialog as drawn, frame included, whereas
        // getView is only the fragment's content; pictures use the decor view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * The account's devices are at the stand-in's limit, so register_user answers -14: the device-limit
     * dialog shows its words; its guide opens the logout guide with its steps.
     */
    @Test
    public void accountAtItsDeviceLimitShowsTheLimitDialogAndItsLogoutGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a head unit the account has not signed in on yet
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "head-unit-" + System.nanoTime());
        // A limit of 0 for the SDK's account leaves no room for the new head unit set above.
        stub("POST", "/__stub/state", "{\"device_limits\": {\"" + ZaloSDK.STAND_IN_ACCOUNT_ID + "\": 0}}");
        try {
            CarMainActivity activity = atTheLoginStep();
            signIn(activity);
            ConfirmDialog limit = dialogSaying(activity, activity.getString(R.string.limit_device_login));
            picture(window(limit), "device-limit-dialog");
            assertTrue(says(limit.getView(), activity.getString(R.string.limit_device_detail)));
            assertTrue(says(limit.getView(), activity.getString(R.string.retry_login)));
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network is kept so the finally can restore it; otherwise every later
            // step would run offline.
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
            try { // with no network "Đăng nhập lại" keeps the dialog
                limit.getBinding().secondaryButton.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            } finally {
                Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
            }
            // After the offline retry, the same dialog must still be added and still show its
            // retry button.
            assertTrue("the limit dialog stays", limit.isAdded() && says(limit.getView(), activity.getString(R.string.retry_login)));

            View guideButton = limit.getView().findViewById(R.id.btn_guide_logout);
            assertTrue(says(guideButton, activity.getString(R.string.guide_logout)));
            guideButton.performClick();
            // The click only records an intent in the shadow activity, so the test builds
            // GuideLogoutActivity itself from that intent.
            Intent guide = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(GuideLogoutActivity.class.getName(), guide.getComponent().getClassName());
            GuideLogoutActivity screen = Robolectric.buildActivity(GuideLogoutActivity.class, guide).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            picture(screen.getWindow().getDecorView(), "guide-logout");
            View root = screen.getWindow().getDecorView();
            // Each of the three step strings must be shown somewhere on the guide's window.
            for (int step : new int[] {R.string.guide_logout_step_1, R.string.guide_logout_step_2, R.string.guide_logout_step_3}) {
                assertTrue(says(root, screen.getString(step)));
            }
            screen.findViewById(R.id.btn_close).performClick();
            // The close button finishes the guide screen.
            assertTrue(screen.isFinishing());
        } finally {
            // Clearing device_limits keeps the 0 limit from reaching later tests on the shared
            // server.
            stub("POST", "/__stub/state", "{\"device_limits\": {}}");
        }
    }

    /** A sign-in that cannot reach the sign-in service offers the guest mode. */
    @Test
    public void failedSignInOffersTheGuestMode() throws Exception {
        CarMainActivity activity = atTheLoginStep();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Next at the login step starts the sign-in activity for a result. Robolectric only
        // records that intent, which is read on the next line.
        onboarding(activity).binding.nextButton.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null); // the network drops while the sign-in screen opens
        FakeLoginZaloActivity signIn;
        try {
            // The sign-in activity is built from the recorded intent while offline, and until
            // waits for it to finish on its own.
            signIn = Robolectric.buildActivity(FakeLoginZaloActivity.class, started).setup().get();
            assertTrue("sign-in finished", until(signIn::isFinishing));
        } finally {
            // The network comes back before the result is delivered, so only the sign-in screen
            // saw it missing.
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // The sign-in's result code and intent are handed back to the main activity by hand, since
        // Robolectric does not deliver them between the two activities.
        Shadows.shadowOf(activity).receiveResult(started, Shadows.shadowOf(signIn).getResultCode(),
                Shadows.shadowOf(signIn).getResultIntent());
        ConfirmDialog guest = dialogSaying(activity, activity.getString(R.string.guest_mode_title));
        picture(window(guest), "guest-mode-dialog");
        assertTrue(says(guest.getView(), activity.getString(R.string.guest_mode_content)));
        assertTrue(says(guest.getView(), activity.getString(R.string.use_guest_mode)));

        // with no network "Dùng chế độ khách" keeps the offer; with one it registers the guest and closes the offer
        stub("DELETE", "/__stub/logs", null);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            guest.getBinding().secondaryButton.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // While offline, the click must leave the offer added and still showing its button.
        assertTrue("the offer stays", guest.isAdded() && says(guest.getView(), activity.getString(R.string.use_guest_mode)));
        Thread.sleep(300); // the buttons' 200 ms debounce reads the real clock
        guest.getBinding().secondaryButton.performClick();
        // With the network back, the same button must dismiss the offer.
        assertTrue("the offer closes", until(() -> !guest.isAdded()));
        // The log, filtered to the anonymous-registration path, must hold the register call, which
        // shows the guest was registered.
        assertTrue(stub("GET", "/__stub/logs?path=api/register_anonymous_zalo_user", null).contains("register_anonymous"));
    }

    /** An expired trial is refused with the trial's dialog (the stand-in still refuses every key). */
    @Test
    public void expiredTrialShowsTheTrialDialog() throws Exception {
        // Sets activation to a TRIAL with activation_count 1. The finally sets the count back to 0
        // for the tests that follow.
        stub("POST", "/__stub/state", "{\"activation\": {\"activation_type\": \"TRIAL\", \"activation_count\": 1}}");
        try {
            CarMainActivity activity = atTheLoginStep();
            signIn(activity);
            // The same signIn as the device-limit test, but with this activation state the dialog
            // that comes up must be the expired-trial one.
            ConfirmDialog trial = dialogSaying(activity, activity.getString(R.string.expired_trial_title));
            picture(window(trial), "expired-trial-dialog");
            assertTrue(says(trial.getView(), activity.getString(R.string.expired_trial_content)));
            assertTrue(says(trial.getView(), activity.getString(R.string.free_activate)));
        } finally {
            stub("POST", "/__stub/state", "{\"activation\": {\"activation_type\": \"TRIAL\", \"activation_count\": 0}}");
        }
    }
}
