package settings.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BaseInputBinding;
import app.dialog.TextInputDialog;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONObject;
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

/**
 * J32: on the settings panel, a row's toggle changes what its setting's readers read. J33: the report page
 * opened in the panel uploads the log zip from its button; five taps on the title open the debug entry.
 */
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

    @Test
    public void reportPageButtonUploadsTheLogZip() throws Exception {
        CarMainActivity activity = openPanel();
        AuthenticateUseCase auth = KoinJavaComponent.get(AuthenticateUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        // The help group's report row opens the report page.
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.help_report_title));
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int before = uploads().length();
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_report_button_text));

        JSONObject upload = null;
        for (int i = 0; i < 200 && upload == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            JSONArray logs = uploads();
            if (logs.length() > before) upload = logs.getJSONObject(logs.length() - 1).getJSONObject("fields");
        }
        assertNotNull("no log upload", upload);
        JSONObject zip = upload.getJSONObject("zip");
        assertTrue(zip.getString("filename").endsWith(".zip") && zip.getInt("size") > 0);
        assertEquals(zip.getString("md5"), upload.getString("md5").trim());
    }

    @Test
    public void fiveTapsOnTheTitleAndTheDayHourPasswordOpenTheDebugEntry() throws Exception {
        CarMainActivity activity = openPanel();
        View header = activity.findViewById(R.id.headerView);
        for (int i = 0; i < 5; i++) tap(header, activity.getString(R.string.gotech_setting));
        TextInputDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextInputDialog) dialog = (TextInputDialog) f;
        }
        assertNotNull("no password dialog", dialog);
        Calendar now = Calendar.getInstance();
        BaseInputBinding input = (BaseInputBinding) dialog.getBinding();
        input.inputField.setText("" + now.get(Calendar.DAY_OF_MONTH) + now.get(Calendar.HOUR_OF_DAY));
        input.actionButton.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity", started.getComponent().getClassName());
    }

    /** The log uploads the backend stand-in has received. */
    private static JSONArray uploads() throws Exception {
        return new JSONObject(new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/logs?path=log/android-dvd/system-log")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logs");
    }

    private static CarMainActivity openPanel() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))
                .setClass(RuntimeEnvironment.getApplication(), CarMainActivity.class);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Taps the shown view with this text (or its clickable parent), scrolling the lists under root until one shows it. */
    private static void tap(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && (found = find(root, text)) == null; i++) {
            scroll(root);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull("nothing shows " + text, found);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static View find(View view, String text) {
        if (!view.isShown() || view.getAlpha() == 0f) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void scroll(View view) {
        if (view instanceof RecyclerView) view.scrollBy(0, Math.max(view.getHeight() / 2, 100));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
        }
    }
}
