package settings.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import android.content.Intent;
import android.net.Uri;
import app.settings2.SettingItem2;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J32: on the settings panel, a row's toggle changes what its setting's readers read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = ai.zalo.kiki.auto.App.class)
public class SettingsPanelTest {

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
    public void welcomeMessageToggleChangesWhatItsReaderReads() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))
                .setClass(RuntimeEnvironment.getApplication(), CarMainActivity.class);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        SettingUseCase reader = KoinJavaComponent.get(SettingUseCase.class);
        assertTrue(reader.isEnableWelcomeMsg());

        SettingItem2.ToggleItem row = new SettingItem2.ToggleItem("wc_msg", "welcome", false);
        UpdateSettingsFlagsJob job = new UpdateSettingsFlagsJob(row, activity.getMainViewModel(), 0, 0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.invoke(cont));
        assertFalse(reader.isEnableWelcomeMsg());

        row.setEnabled(true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.invoke(cont));
        assertTrue(reader.isEnableWelcomeMsg());
    }
}
