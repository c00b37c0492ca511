package settings.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest;
import ai.zalo.kiki.auto.ui.view.HeaderView;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BaseInputBinding;
import app.binding.RadioOptionsBinding;
import app.compoundcommand.CompoundCommandSetting;
import app.diagnose.MicroDiagnoseFragment;
import app.dialog.TextInputDialog;
import app.floatingbutton.FloatingButtonSettingFragment;
import app.onboarding2.PolicyFragment;
import app.settings.AppInfo;
import app.settings.faq.FaqCommonQuestionSection;
import app.settings.faq.FaqSettingItem;
import app.settings2.FragmentSettings;
import app.settings2.MainSettingFragment;
import app.speedlimit.SpeedLimitSettingFragment;
import app.update2.UpdateAppFragment;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Intent;
import android.net.Uri;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.slf4j.LoggerFactory;
import ui.history.UserHistoryFragment;

/**
 * On the settings panel (opened as a user opens it), a tap on a row's toggle changes what its setting's
 * readers read, and opening it starts nothing by itself; an option row lists its choices and a pick reaches
 * its reader and the backend. The report page opened in the panel uploads the log zip from its button;
 * the FAQ page shows its answer and the header's back returns to the FAQ list; five taps on the title open
 * the debug entry. The diagnose page (report page's row) runs its network tests against the stand-in,
 * records from the mic and plays the recording back, and plays its test clip. The floating-button and
 * speed-limit rows open their settings pages. The terms row opens the terms page; its button opens the
 * user-history page, whose choice changes private mode on the backend; the update row's page checks for an update;
 * the compound-command row's page shows its toggle, which changes the setting, and back the header reads the panel's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class SettingsPanelTest {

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
    public void toggleRowTapsChangeWhatTheirReadersReadAndOpeningThePanelStartsNothing() throws Exception {
        grantAccess(); // the welcome row needs notification access
        CarMainActivity activity = openPanel();
        String row = activity.getString(R.string.setting_welcome_msg_title);
        waitFor(() -> find(activity.getWindow().getDecorView(), row) != null);
        saveScreen(activity, "target/settings-panel.png");
        OnboardingFragmentTest.picture(activity, activity.findViewById(R.id.fragment_setting), "settings-rows");
        // No tap yet: binding the rows starts no settings screen, store page or permission request.
        Intent started = Shadows.shadowOf(activity).peekNextStartedActivity();
        assertNull("started at open: " + started, started);
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());

        SettingUseCase reader = KoinJavaComponent.get(SettingUseCase.class);
        assertTrue(reader.isEnableWelcomeMsg());
        tapIn(activity, row, activity.getString(R.string.switch_off_title));
        waitFor(() -> !reader.isEnableWelcomeMsg());
        Thread.sleep(300); // the row drops a second change within 200 ms
        tapIn(activity, row, activity.getString(R.string.switch_on_title));
        waitFor(reader::isEnableWelcomeMsg);

        // The update group's last row says what it does; a tap opens the update page, which asks the backend and
        // shows that this is the newest version (the stand-in offers none newer).
        int checks = posts("api/android-dvd/check-for-update").length();
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_update_app_title));
        String newest = activity.getString(R.string.newest_version_title);
        waitFor(() -> termsPage(activity) instanceof UpdateAppFragment && find(termsPage(activity).getView(), newest) != null);
        assertTrue("no update check sent", posts("api/android-dvd/check-for-update").length() > checks);
    }

    @Test
    public void mapRowListsItsChoicesAndAPickReachesItsReaderAndTheBackend() throws Exception {
        // The backend turns the mic-source choice on for this user (a debug setting).
        JSONObject settings = state().getJSONObject("settings");
        JSONArray defaults = state().getJSONArray("default_apps");
        setState(new JSONObject().put("settings", new JSONObject(settings.toString()).put("debug_enable_choose_mic", true)));
        try {
            mapRowPick();
        } finally {
            setState(new JSONObject().put("settings", settings).put("default_apps", defaults));
        }
    }

    private void mapRowPick() throws Exception {
        CarMainActivity activity = openPanel();
        SettingUseCase reader = KoinJavaComponent.get(SettingUseCase.class);
        assertEquals("Google Maps", defaultMap(reader));
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_default_map));
        RecyclerView choices = activity.findViewById(R.id.nav_recycler_view);
        // The drawer slides in as the screen draws its frames (Robolectric draws none itself).
        for (int i = 0; i < 60 && !choices.isShown(); i++) drawFrame(activity);
        waitFor(choices::isShown);
        assertTrue("the option list shows no choice: shown " + choices.isShown() + ", rows " + choices.getChildCount()
                + ", items " + choices.getAdapter().getItemCount(), choices.isShown() && choices.getChildCount() == 2);
        tap(choices, "Waze");
        waitFor(() -> "Waze".equals(defaultMap(reader)));
        JSONArray defaults = state().getJSONArray("default_apps");
        boolean registered = false;
        for (int i = 0; i < defaults.length(); i++) {
            JSONObject app = defaults.getJSONObject(i);
            registered |= "map".equals(app.getString("category")) && "Waze".equals(app.getString("name"));
        }
        assertTrue("the backend has no Waze default map: " + defaults, registered);
        // The other group shows the mic-source row the debug setting turns on.
        assertNotNull("no mic-source row", findScrolling(activity.getWindow().getDecorView(), activity.getString(R.string.setting_mic_default_title)));
    }

    @Test
    public void floatingButtonAndSpeedLimitRowsOpenTheirSettingsPages() throws Exception {
        grantAccess(); // the floating button needs notification access and drawing over other apps
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The backend's config turns the speed-limit warning on for this car.
        JSONObject configs = state().getJSONObject("dvd_setting");
        setState(new JSONObject().put("dvd_setting", new JSONObject(configs.toString()).put("enable_max_speed", true)));
        try {
            CarMainActivity activity = openPanel();
            tap(activity.getWindow().getDecorView(), activity.getString(R.string.str_setting_floating_button));
            waitFor(() -> shownPage(activity) instanceof FloatingButtonSettingFragment);
            assertTrue(shownPage(activity).getView().isShown());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the page's rows drawn
            OnboardingFragmentTest.picture(activity, activity.findViewById(R.id.fragment_setting), "settings-floating-button");

            tapHeaderBack(activity);
            waitFor(() -> shownPage(activity) instanceof MainSettingFragment);
            tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_max_speed_title));
            waitFor(() -> shownPage(activity) instanceof SpeedLimitSettingFragment);
            assertTrue(shownPage(activity).getView().isShown());
        } finally {
            setState(new JSONObject().put("dvd_setting", configs));
        }
    }

    @Test
    public void compoundCommandPageShowsItsRowsAndItsToggleChangesTheSetting() throws Exception {
        // The backend shows this user the compound-command setting (a support-plus setting).
        JSONObject settings = state().getJSONObject("settings");
        String visible = "user_setting@support_plus@compound_command_setting_visible", enabled = "user_setting@support_plus@compound_command_enabled";
        setState(new JSONObject().put("settings", new JSONObject(settings.toString()).put(visible, true)));
        try {
            CarMainActivity activity = openPanel();
            String title = activity.getString(R.string.compound_command_title);
            tap(activity.getWindow().getDecorView(), title);
            waitFor(() -> shownPage(activity) instanceof CompoundCommandSetting);
            View page = shownPage(activity).getView();
            String footer = Html.fromHtml(activity.getString(R.string.compound_command_warning_description), 0).toString();
            waitFor(() -> find(page, title) != null && find(page, footer) != null);
            Switch toggle = null;
            ViewGroup row = (ViewGroup) find(page, title).getParent();
            for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof Switch) toggle = (Switch) row.getChildAt(i);
            assertFalse(toggle.isChecked());
            toggle.performClick();
            waitFor(() -> state().getJSONObject("settings").optBoolean(enabled));

            // Back on the settings list, the header reads the panel's title again.
            tapHeaderBack(activity);
            waitFor(() -> shownPage(activity) instanceof MainSettingFragment);
            View header = activity.findViewById(R.id.headerView);
            waitFor(() -> find(header, title) == null && find(header, activity.getString(R.string.gotech_setting)) != null);
        } finally {
            setState(new JSONObject().put("settings", settings));
        }
    }

    @Test
    public void faqCommonIssuesShowsItsAnswerAndBackReturnsToTheFaqPage() throws Exception {
        CarMainActivity activity = openPanel();
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.help_faq_title));
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.help_faq_title_common_issues));
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Fragment page = shownPage(activity);
        assertTrue("shown: " + page, page instanceof FaqCommonQuestionSection);
        String answer = activity.getString(R.string.help_faq_common_sub_text);
        waitFor(() -> find(page.getView(), answer) != null);
        StringBuilder texts = new StringBuilder();
        dump(page.getView(), texts);
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        assertNotNull("no FAQ text: " + texts + " items " + rows.getAdapter().getItemCount() + " rows " + rows.getChildCount(), find(page.getView(), answer));

        tapHeaderBack(activity);
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("shown after back: " + shownPage(activity), shownPage(activity) instanceof FaqSettingItem);
        assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.help_faq_title_contact_support)));
    }

    @Test
    public void diagnosePageRunsItsNetworkAndMicTests() throws Exception {
        // The user lets the app record; the mic hears a tone.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            int sample;
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    short v = (short) (8000 * Math.sin(sample * 2 * Math.PI * 440 / 16000));
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(size / 32); // a mic gives 16 kHz 16-bit samples as they come
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // What the app plays reaches the host's audio out: the bytes, and those of them that are not silence.
        long[] played = {0}, sound = {0};
        ShadowAudioTrack.OnAudioDataWrittenListener out = (track, data, format) -> {
            played[0] += data.length;
            for (byte b : data) if (b != 0) sound[0]++;
        };
        ShadowAudioTrack.addAudioDataListener(out);
        try {
            CarMainActivity activity = openPanel();
            AuthenticateUseCase auth = KoinJavaComponent.get(AuthenticateUseCase.class);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
            View screen = activity.getWindow().getDecorView();
            tap(screen, activity.getString(R.string.help_report_title));
            for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            tap(screen, activity.getString(R.string.setting_diagnose_title));
            waitFor(() -> shownPage(activity) instanceof MicroDiagnoseFragment);
            View page = shownPage(activity).getView();

            // The network tests reach the stand-in (the assistant, speech and voice servers, over HTTP, and the speech
            // server over WebSocket, which hears the app's own test clip).
            tap(page, activity.getString(R.string.diagnose_network_start));
            String ok = activity.getString(R.string.setting_diagnose_network_result_ok_title);
            for (int id : new int[] {R.id.network_diagnose_kiki_result_text, R.id.network_diagnose_asr_result_text,
                    R.id.network_diagnose_tts_result_text, R.id.network_ws_diagnose_asr_result_text,
                    R.id.network_diagnose_ipv4_result_text, R.id.network_diagnose_ipv6_result_text,
                    R.id.network_diagnose_others_result_text}) {
                TextView result = page.findViewById(id);
                waitFor(() -> result.isShown() && result.getText().length() > 0);
                assertEquals(activity.getResources().getResourceEntryName(id), ok, result.getText().toString());
            }

            // The mic test records, then the recording is played back: the tone it heard reaches the host's audio out.
            tap(page, activity.getString(R.string.diagnose_micro_record));
            TextView head = page.findViewById(R.id.mic_tv_head_end);
            String listening = activity.getString(R.string.mic_diagnose_guide_record);
            waitFor(() -> head.isShown() && listening.contentEquals(head.getText()));
            Thread.sleep(1000); // the mic records for a while
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(page, activity.getString(R.string.diagnose_micro_stop));
            String again = activity.getString(R.string.mic_diagnose_record_again_btn_title);
            waitFor(() -> find(page, again) != null && page.findViewById(R.id.micro_diagnose_replay_button).isShown());
            File recording = new File(activity.getFilesDir(), "record.wav");
            assertTrue("no recording: " + recording.length(), recording.length() > 44 + 16000);
            sound[0] = 0;
            tap(page, activity.getString(R.string.diagnose_micro_replay));
            waitFor(() -> sound[0] > 16000);

            // Each player test plays its clip, which is heard (the clips here are short tone placeholders: the host plays
            // them at once, so no second ticks); its position row shows the start (0:00).
            for (int[] row : new int[][] {{R.id.player_1_icon, R.id.player_1_seek}, {R.id.player_2_icon, R.id.player_2_seek}}) {
                TextView position = page.findViewById(row[1]);
                long before = played[0], heard = sound[0];
                page.findViewById(row[0]).performClick();
                waitFor(() -> played[0] > before && sound[0] > heard && position.getText().length() > 0);
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(out);
            ShadowAudioRecord.clearSource();
        }
    }

    /** The user starts the diagnose page's network tests and leaves the app before they end: back, each shows its result and the start takes a tap. */
    @Test
    public void networkTestsEndingInTheBackgroundLeaveTheirStartUsable() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))
                .setClass(RuntimeEnvironment.getApplication(), CarMainActivity.class);
        ActivityController<CarMainActivity> screen = Robolectric.buildActivity(CarMainActivity.class, link).setup();
        CarMainActivity activity = screen.get();
        for (int i = 0; i < 13; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AuthenticateUseCase auth = KoinJavaComponent.get(AuthenticateUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.help_report_title));
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_diagnose_title));
        waitFor(() -> shownPage(activity) instanceof MicroDiagnoseFragment);
        View page = shownPage(activity).getView();
        View start = find(page, activity.getString(R.string.diagnose_network_start));
        start.performClick();
        assertFalse("the start takes a tap while the tests run", start.isClickable());
        screen.pause().stop();
        TextView result = page.findViewById(R.id.network_diagnose_kiki_result_text);
        waitFor(() -> start.isClickable() && result.getVisibility() == View.VISIBLE && result.getText().length() > 0);
        screen.restart().resume();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.setting_diagnose_network_result_ok_title), result.getText().toString());
        assertTrue(start.isClickable());
    }

    @Test
    public void reportPageButtonUploadsTheLogZip() throws Exception {
        // All tests run in one process here: logback read the app's assets/logback.xml (its ${DATA_DIR}) for the
        // app of the first test that logged, so it reads it again for this test's app, as a new process would.
        LoggerContext logback = (LoggerContext) LoggerFactory.getILoggerFactory();
        logback.reset();
        new ContextInitializer(logback).autoConfig();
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
        // The zip holds the app's own log files (files/system_logs), at least one with content.
        JSONObject entries = zip.getJSONObject("entries");
        boolean written = false;
        for (Iterator<String> names = entries.keys(); names.hasNext(); ) written |= entries.getInt(names.next()) > 0;
        assertTrue("no log file with content in the zip: " + entries, written);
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
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the shown frames drawn
        OnboardingFragmentTest.picture(dialog.getDialog().getWindow().getDecorView(), "debug-password-dialog");
        Calendar now = Calendar.getInstance();
        BaseInputBinding input = dialog.getBinding();
        input.inputField.setText("" + now.get(Calendar.DAY_OF_MONTH) + now.get(Calendar.HOUR_OF_DAY));
        input.actionButton.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity", started.getComponent().getClassName());
    }

    @Test
    public void termsPageButtonOpensTheUserHistoryPageWhereATapChangesPrivateMode() throws Exception {
        CarMainActivity activity = openPanel();
        AuthenticateUseCase auth = KoinJavaComponent.get(AuthenticateUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.setting_policy_title));
        waitFor(() -> termsPage(activity) instanceof PolicyFragment);
        View page = termsPage(activity).getView();
        assertNotNull("the terms page has no background", page.getBackground());
        // The page's button gives its result: the user-history page opens in its place.
        tap(page, activity.getString(R.string.setting_user_history_title));
        waitFor(() -> termsPage(activity) instanceof UserHistoryFragment);
        boolean privateMode = state().getBoolean("private_mode");
        Fragment history = termsPage(activity);
        assertNotNull("the user-history page has no background", history.getView().getBackground());
        waitFor(() -> find(history.getView(), activity.getString(R.string.setting_user_history_button_title)) != null);
        OnboardingFragmentTest.picture(activity, activity.findViewById(R.id.fragment_setting), "settings-user-history");
        // "Save history" on is private mode off, and the other way round.
        RadioOptionsBinding choices = ((UserHistoryFragment) history).getBinding().model;
        try {
            (privateMode ? choices.optionTwo : choices.optionOne).performClick();
            waitFor(() -> state().getBoolean("private_mode") != privateMode);
        } finally {
            setState(new JSONObject().put("private_mode", privateMode));
        }
    }

    /** The page the panel shows over its rows (its content container). */
    private static Fragment termsPage(CarMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSettings) return f.getChildFragmentManager().findFragmentById(R.id.content_container);
        }
        return null;
    }

    /** One frame of the screen: 16 ms pass and the window is drawn (views that scroll move on a draw). */
    private static void drawFrame(Activity activity) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the settings header's back (the start title's tap area). */
    private static void tapHeaderBack(Activity activity) {
        ViewGroup header = activity.findViewById(R.id.headerView);
        View back = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            View child = header.getChildAt(i);
            if (child.getClass() == View.class && child.isClickable()) back = child;
        }
        assertNotNull("the header shows no back", back);
        back.performClick();
        // The header's title moves back (400 ms); it takes no other tap meanwhile.
        for (int i = 0; i < 20 && ((HeaderView) header).getAnimating(); i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** What the user has granted in the system settings: notification access and drawing over other apps. */
    public static void grantAccess() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "ai.zalo.kiki.auto.service.NotificationListenerPersevereService").flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void dump(View view, StringBuilder out) {
        if (view instanceof TextView) out.append('[').append(((TextView) view).getText()).append(view.isShown() ? "" : " hidden").append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The page the panel shows (the top fragment of its page container). */
    public static Fragment shownPage(CarMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSettings) {
                return f.getChildFragmentManager().findFragmentById(R.id.page_fragment_container_view);
            }
        }
        return null;
    }

    /** Taps the shown view with text `control` in the row that shows `row`. */
    private static void tapIn(Activity activity, String row, String control) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        View title = null;
        for (int i = 0; i < 100 && (title = find(root, row)) == null; i++) {
            scroll(root);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing shows " + row, title);
        View found = null;
        for (View v = title; found == null && v.getParent() instanceof View; v = (View) v.getParent()) {
            found = find(v, control);
        }
        assertNotNull("no " + control + " in the row " + row, found);
        assertTrue(control + " can't be tapped", found.isEnabled());
        found.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static void saveScreen(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String defaultMap(SettingUseCase reader) throws InterruptedException {
        return ((AppInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> reader.getDefaultMap(c))).displayName;
    }

    private static void setState(JSONObject state) throws Exception {
        post("__stub/state", state.toString());
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/" + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** What the backend stand-in holds. */
    private static JSONObject state() throws Exception {
        return new JSONObject(new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/state")
                .openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The log uploads the backend stand-in has received. */
    private static JSONArray uploads() throws Exception {
        return posts("log/android-dvd/system-log");
    }

    /** The POSTs to this path the backend stand-in has received. */
    private static JSONArray posts(String path) throws Exception {
        return new JSONObject(new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT + "/__stub/logs?path=" + path)
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logs");
    }

    public static CarMainActivity openPanel() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kikiassistant://settings"))
                .setClass(RuntimeEnvironment.getApplication(), CarMainActivity.class);
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The shown view with this text, scrolling the lists under root until one shows it. */
    private static View findScrolling(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && (found = find(root, text)) == null; i++) {
            scroll(root);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return found;
    }

    /** Taps the shown view with this text (or its clickable parent), scrolling the lists under root until one shows it. */
    public static void tap(View root, String text) throws InterruptedException {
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

    public static View find(View view, String text) {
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
