/*
 * Robolectric tests on the App's real graph with nobody signed in. One test shows that the
 * settings screen asks for login and finishes itself. The other opens the logout guide as its
 * caller would, checks the orientation it requests, and checks that its back button closes it.
 */
package ai.zalo.kiki.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.car.R;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings dialog and the logout guide, opened on the app's graph with nobody signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingActivityTest {

    @Before
    public void noHeadUnitServices() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        Shadows.shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    @After
    public void stopKoin() {
        // Stopping Koin lets each test's App start its own container.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void withoutProfileAsksForLoginAndCloses() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The toast is raised during setup, so it is already the latest one when checked.
        assertEquals(activity.getString(R.string.gotech_login_require), ShadowToast.getTextOfLatestToast());
        // The looper clock is advanced 500 ms so work delayed during startup runs before finishing
        // is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    /** As the duplicate-login dialog's guide button opens it from a portrait screen. */
    @Test
    public void guideLogoutKeepsTheCallersOrientationAndItsBackButtonCloses() {
        // false tells the guide that its caller was not in landscape.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideLogoutActivity.class)
                .putExtra("previous_landscape_key", false);
        GuideLogoutActivity guide = Robolectric.buildActivity(GuideLogoutActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A caller that was not in landscape gives sensor portrait, not a fixed portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, guide.getRequestedOrientation());

        // The binding field is reachable from this package, so the test taps the app bar's back
        // button directly.
        guide.binding.appBar.backButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
