package ai.zalo.kiki.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import app.effect.KikiInfoProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** J5: KikiBootService started as the boot receiver starts it, on the app's Koin graph. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ai.zalo.kiki.auto.App.class)
public class KikiBootServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowApp.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationWrapper.Companion.setINSTANCE(null); // a fresh process: the singleton of an earlier test's app goes
        KikiBootService.Companion.setRunning(false);
    }

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void bootCallShowsNotificationAndFeedsLocationIntoRequestInfo() {
        Intent bootCall = new Intent(app, KikiBootService.class).setAction("bootservice.bootcall");
        ServiceController<KikiBootService> controller =
                Robolectric.buildService(KikiBootService.class, bootCall).create().startCommand(0, 1);
        KikiBootService service = controller.get();
        ShadowLooper.idleMainLooper();

        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertTrue(KikiBootService.Companion.getRunning());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0278);
        fix.setLongitude(105.8342);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        KikiInfoProvider info = org.koin.core.context.GlobalContext.INSTANCE.get()
                .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(KikiInfoProvider.class), null, null);
        assertEquals(21.0278f, info.locationInfo.lat, 1e-4f);
        assertEquals(105.8342f, info.locationInfo.lon, 1e-4f);
        controller.destroy();
    }
}
