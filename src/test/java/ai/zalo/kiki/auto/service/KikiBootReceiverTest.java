/*
 * Checks which services a BOOT_COMPLETED broadcast starts through the manifest's receiver. Without
 * notification-listener access, only WelcomeMessageService starts, with the boot action in its
 * extra; once the app's KikiBootService is an enabled listener, KikiBootService is also started
 * with action bootservice.bootcall. setUp drains the services queued while the application
 * started, so that each broadcast's starts can be read alone.
 */
package ai.zalo.kiki.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ai.zalo.kiki.auto.App;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The manifest's boot receiver, reached by a BOOT_COMPLETED broadcast as Android sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class KikiBootReceiverTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
        // Binding to these two service actions fails under Robolectric.
        shadowApp.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowApp.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        while (shadowApp.getNextStartedService() != null) { } // whatever App itself started
        // Each test starts with the boot service marked as not running.
        KikiBootService.Companion.setRunning(false);
    }

    @After
    public void stopKoin() {
        // Clears the global Koin context so the next test's application does not find one already
        // started.
        GlobalContext.INSTANCE.stopKoin();
    }

    private Set<String> startedOnBoot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the receiver, and anything it posts, before the queue is read.
        ShadowLooper.idleMainLooper();
        Set<String> started = new HashSet<>();
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
            // Every start must use an explicit component, or the key cannot be built.
            assertNotNull(i.getComponent());
            started.add(i.getComponent().getClassName()
                    + (i.getAction() == null ? "" : "#" + i.getAction())
                    + (i.hasExtra("extra:boot_receiver_action") ? "@" + i.getStringExtra("extra:boot_receiver_action") : ""));
        }
        return started;
    }

    @Test
    public void bootStartsWelcomeAndWithListenerAccessBootService() {
        Set<String> withoutAccess = startedOnBoot();
        assertEquals(Set.of(WelcomeMessageService.class.getName() + "@" + Intent.ACTION_BOOT_COMPLETED), withoutAccess);

        // Lists the boot service's flattened component as an enabled notification listener, which
        // is the access the second broadcast needs.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, KikiBootService.class).flattenToString());
        Set<String> withAccess = startedOnBoot();
        assertEquals(Set.of(WelcomeMessageService.class.getName() + "@" + Intent.ACTION_BOOT_COMPLETED,
                KikiBootService.class.getName() + "#bootservice.bootcall"), withAccess);
        // Nothing besides the two starts is left queued.
        assertNull(shadowApp.peekNextStartedService());
    }
}
