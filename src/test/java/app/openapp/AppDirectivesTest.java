/*
 * Drives the app's directive executor end to end under Robolectric. Each test builds directive
 * JSON, wraps it as an NLP response, parses it with the Koin classifier and runs it through the
 * Koin DirectiveUseCase on the main dispatcher while CarMainActivity is resumed. Results are read
 * from what the app leaves behind: activities started on the shadow application, dialogs shown,
 * player callbacks, values in the key-value service, and the request logs kept by BackendStandIn,
 * which is started once for the class. Waiting is done by awaitMain, which turns the main looper
 * in small steps because the coroutines and dialogs under test run on it.
 */
package app.openapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.dao.directive_classifiers.DirectiveClassifier;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.LocationManager;
import android.provider.Settings;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.effect.ActivityDeepLinkTracker;
import app.melvenix.AudioData;
import app.melvenix.SpeechSynthesizerExecutor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import java.lang.reflect.Proxy;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Directive jobs run by the app's own DirectiveUseCase (the Koin graph's executor with the open-app
 * handler), with CarMainActivity on screen as the handler's activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class AppDirectivesTest {
    /**
     * Robolectric's application for the current test, set in openMainScreen; its shadow is where
     * started activities and granted permissions are read and set.
     */
    private Application app;
    /**
     * The resumed main screen; tests that need startActivityForResult or a view context go through
     * it and its shadow.
     */
    private CarMainActivity activity;

    /**
     * Runs once for the class, before any activity exists, so the app's first network calls during
     * onboarding already find the backend on BackendStandIn.PORT.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // Fetched per test because Robolectric gives each test a fresh application.
        app = RuntimeEnvironment.getApplication();
        // declareActionUnbindable makes bindService with this action return false, so the app's
        // attempt to bind that service fails at once instead of waiting on a service that never
        // connects.
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        // Registered before the activity is built so the onboarding voice's end is counted;
        // registering afterwards could miss it.
        PlayerEvents onboardingVoice = new PlayerEvents();
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the app's startup runs here.
        activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The signed-out launch shows onboarding, whose first step speaks once its update check is done.
        awaitMain(() -> onboardingVoice.ended.get() > 0);
        // Each getNextStartedActivity call removes one intent from the queue, so the empty loop
        // drains everything the startup launched and tests see only intents their own directives
        // start.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    @After
    public void stopKoin() {
        // Tears down the global Koin graph that App started, so the next test's application can
        // start a fresh one.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Runs the directives as the assistant does, on the main thread; the looper turns while the test waits. */
    static Object run(String directivesJson) throws InterruptedException {
        Deferred<Object> result = start(directivesJson);
        awaitMain(result::isCompleted);
        return result.getCompleted();
    }

    private static Deferred<Object> start(String directivesJson) {
        // Wraps the directive array in the envelope the mapper reads, with code 0 and a fixed log
        // request id, so the test directives parse like a server answer.
        String nlp = "{\"code\":0,\"log_request_id\":\"r1\",\"directives\":" + directivesJson + "}";
        // Parses with the app's own DirectiveClassifier from Koin, so each action_code is turned
        // into the same Directive type the app would build.
        List<Directive> directives = NLPIntentDAOKt.mapToNLPIntent(
                ResponseBody.create(nlp, MediaType.get("application/json")), get(DirectiveClassifier.class)).directives;
        DirectiveUseCase useCase = get(DirectiveUseCase.class);
        // A proxy that answers every KikiLogUseCase call with TRUE, so the action log can be
        // written without a logging backend.
        KikiLogUseCase logSink = (KikiLogUseCase) Proxy.newProxyInstance(KikiLogUseCase.class.getClassLoader(),
                new Class<?>[]{KikiLogUseCase.class}, (proxy, method, args) -> Boolean.TRUE);
        ActionLogV2 log = new ActionLogV2(logSink, new KeyValueDBServiceImpl());
        // A player callback proxy whose every method returns null; the executor gets a callback to
        // call but nothing listens to it.
        PlayerService.PlayerStateCallback player = (PlayerService.PlayerStateCallback) Proxy.newProxyInstance(
                PlayerService.PlayerStateCallback.class.getClassLoader(),
                new Class<?>[]{PlayerService.PlayerStateCallback.class}, (proxy, method, args) -> null);
        // Started on the main dispatcher as the assistant does; the lambda calls the suspend
        // execute directly with the coroutine's continuation, and the directive callback ignores
        // its argument and returns Unit.
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> useCase.execute(directives, player, d -> Unit.INSTANCE, log, cont));
    }

    /**
     * Resolves a type from the global Koin graph with no qualifier and no parameters, so only
     * unqualified definitions can be fetched this way.
     */
    static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /**
     * Polls for at most 1500 rounds; each round runs main-looper tasks due within the next 10 ms
     * and sleeps 10 ms so background threads (network, IO) can progress, about 15 s of sleeping at
     * most. It returns silently when time runs out, so callers assert afterwards.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * One directive with action_id "a" and no requirements; the payload is spliced in raw and must
     * be valid JSON. For example directive("OpenApp", "{}") gives
     * [{"action_id":"a","required":[],"action_code":"OpenApp","payload":{}}].
     */
    static String directive(String code, String payload) {
        return "[{\"action_id\":\"a\",\"required\":[],\"action_code\":\"" + code + "\",\"payload\":" + payload + "}]";
    }

    /** An installed app: a package with a launcher activity. */
    private void install(String pkg) throws Exception {
        // Registers the package and a MainActivity with a MAIN/LAUNCHER filter, which is what the
        // package manager needs to return a launch intent for the package.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** InstallApp opens the app's store page. */
    @Test
    public void installAppOpensStorePage() throws Exception {
        // The payload's package_name is a list; this test expects a store page for its one entry.
        run(directive("InstallApp", "{\"package_name\":[\"com.zing.mp3\"]}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.zing.mp3", String.valueOf(started.getData()));
    }

    /**
     * CheckAppInstalled decides which follows: OpenApp needs "c|success", InstallApp "c|fail".
     * An installed package is opened; a missing one gets its store page.
     */
    @Test
    public void checkAppInstalledFollowsInstalledPackages() throws Exception {
        install("com.zing.mp3");
        // Each required entry has the form actionId|outcome: OpenApp runs only when
        // CheckAppInstalled ("c") reports success, InstallApp only when it reports fail. The
        // positional %1$s puts the same package into all three directives.
        String thenOpenOrInstall = "[{\"action_id\":\"c\",\"required\":[],\"action_code\":\"CheckAppInstalled\",\"payload\":{\"package_name\":[\"%1$s\"]}},"
                + "{\"action_id\":\"o\",\"required\":[\"c|success\"],\"action_code\":\"OpenApp\",\"payload\":{\"package_name\":[\"%1$s\"],\"query\":\"\"}},"
                + "{\"action_id\":\"i\",\"required\":[\"c|fail\"],\"action_code\":\"InstallApp\",\"payload\":{\"package_name\":[\"%1$s\"]}}]";

        run(String.format(thenOpenOrInstall, "com.zing.mp3"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The component shows the launch intent came from the MAIN/LAUNCHER filter that install
        // added.
        assertEquals(new ComponentName("com.zing.mp3", "com.zing.mp3.MainActivity"), opened.getComponent());
        // Nothing else was started, so the fail branch (InstallApp) did not run for an installed
        // package.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A package never installed, so CheckAppInstalled fails and only the InstallApp branch
        // should start an activity.
        run(String.format(thenOpenOrInstall, "vn.not.there"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=vn.not.there", String.valueOf(store.getData()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** OpenApp starts the launch intent of the installed package. */
    @Test
    public void openAppLaunchesInstalledApp() throws Exception {
        // Without this, the package has no launch intent and OpenApp has nothing to start.
        install("com.zing.mp3");
        run(directive("OpenApp", "{\"package_name\":[\"com.zing.mp3\"],\"query\":\"\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.zing.mp3", "com.zing.mp3.MainActivity"), started.getComponent());
    }

    /** The app's player (player_service) as its listeners see it: what it is handed, in order, and how many plays ended. */
    private static class PlayerEvents implements PlayerService.PlayerStateCallback {
        /**
         * A thread-safe list, so a test can read it while player callbacks still add to it.
         */
        final List<AudioData> started = new CopyOnWriteArrayList<>();
        /**
         * Counts onPlayerEnd calls; tests wait on it to know a spoken line has finished.
         */
        final AtomicInteger ended = new AtomicInteger();

        PlayerEvents() {
            // Attaches to the PlayerService bound under the qualifier player_service, so each
            // instance sees everything that player plays from its creation on.
            GlobalContext.INSTANCE.get().<PlayerService>get(JvmClassMappingKt.getKotlinClass(PlayerService.class),
                    QualifierKt.named("player_service"), null).assignPlayerCallback(this, false);
        }
        @Override public void onError(int code, String message) {}
        @Override public void onPlayerEnd() { ended.incrementAndGet(); }
        @Override public void onPlayerStart(AudioData audioData) { started.add(audioData); }
        @Override public void onPlayerRealStart() {}
        @Override public void onPlayerBuffering() {}
        @Override public void onPlayerRealEnd() {}
    }

    /** The texts the app asked the TTS stand-in to speak (its tts/stream requests). */
    private static List<String> spokenTexts() throws Exception {
        // Reads the request log BackendStandIn kept for the tts/stream path: a JSON object whose
        // logs array holds one entry per request, each with a fields object.
        JSONArray logs = new JSONObject(new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT
                + "/__stub/logs?path=tts/stream").openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logs");
        List<String> texts = new ArrayList<>();
        // optString gives an empty string for an entry with no input field, so such requests add
        // "" rather than failing.
        for (int i = 0; i < logs.length(); i++) texts.add(logs.getJSONObject(i).getJSONObject("fields").optString("input"));
        return texts;
    }

    /**
     * Audio speaks its text (a TTS link) and then plays its audio link, as one playlist;
     * SpeechSynthesizer speaks its text; SpeechSynthesizerOffline plays its bundled clip.
     */
    @Test
    public void speechDirectivesPlayThroughTheAppsPlayer() throws Exception {
        // Created here, after openMainScreen, so only this test's playback is recorded.
        List<AudioData> played = new PlayerEvents().started;
        String link = "https://127.0.0.1:" + BackendStandIn.PORT + "/audio/hello.mp3";
        run("[{\"action_id\":\"a\",\"required\":[],\"action_code\":\"Audio\",\"payload\":{\"utter\":\"xin chao nghia la\",\"link\":\"" + link + "\"}},"
                + "{\"action_id\":\"s\",\"required\":[],\"action_code\":\"SpeechSynthesizer\",\"payload\":{\"utter_text\":\"bay gio la tam gio\"}},"
                + "{\"action_id\":\"o\",\"required\":[],\"action_code\":\"SpeechSynthesizerOffline\",\"payload\":{\"type\":\"FUNCTIONALITY_NOT_SUPPORTED\"}}]");

        // Three starts, one per directive: the Audio directive reaches the player as one item, not
        // two.
        assertEquals(played.toString(), 3, played.size());
        // The Audio directive's item is a MultiAudio whose first entry is the spoken text as an
        // HLS link on the TTS path and whose second is the directive's own link as static audio.
        List<AudioData> playlist = ((AudioData.MultiAudio) played.get(0)).audioList;
        String ttsLinks = "https://127.0.0.1:" + BackendStandIn.PORT + "/tts/hls/";
        assertTrue(playlist.toString(), ((AudioData.HLSAudio) playlist.get(0)).link.startsWith(ttsLinks));
        assertEquals(link, ((AudioData.StaticAudio) playlist.get(1)).link);
        assertTrue(played.toString(), ((AudioData.HLSAudio) played.get(1)).link.startsWith(ttsLinks));
        // SpeechSynthesizerOffline with type FUNCTIONALITY_NOT_SUPPORTED plays this bundled raw
        // resource and makes no TTS request.
        assertEquals(R.raw.offline_functionality_not_supported, ((AudioData.RawIdAudio) played.get(2)).rId);
        // Both texts reached the TTS endpoint; containsAll leaves room for requests made earlier,
        // such as onboarding's.
        assertTrue(spokenTexts().toString(), spokenTexts().containsAll(List.of("xin chao nghia la", "bay gio la tam gio")));
    }

    /**
     * A SpeechSynthesizer with a time limit: time running out after the player reported an error fails it; time
     * running out while its speech really plays is a timeout.
     */
    @Test
    public void timedSpeechFailsOnPlayerErrorAndTimesOutWhilePlaying() throws Exception {
        // The two cases differ only in what the TTS reports before time runs out: an error gives
        // FAIL, while a real start (playback under way) gives TIMEOUT_ACTION.
        assertEquals(ExecuteResult.FAIL, timedSpeech(callback -> callback.onError(-1, "player error")));
        assertEquals(ExecuteResult.TIMEOUT_ACTION, timedSpeech(PlayerService.PlayerStateCallback::onPlayerRealStart));
    }

    /** A SpeechSynthesizer with a 100 ms limit, spoken by a TTS that tells its player callback what happens and never ends. */
    private static Object timedSpeech(Consumer<PlayerService.PlayerStateCallback> whatHappens) throws InterruptedException {
        // A one-element array so the proxy lambda can store the callback it is handed; a captured
        // local could not be reassigned.
        PlayerService.PlayerStateCallback[] callback = {null};
        MelveNixService tts = (MelveNixService) Proxy.newProxyInstance(MelveNixService.class.getClassLoader(),
                new Class<?>[]{MelveNixService.class}, (proxy, method, args) -> {
                    // Keeps the callback the executor registers, so playVoice can report events to
                    // it.
                    if (method.getName().equals("assignPlayerCallback")) callback[0] = (PlayerService.PlayerStateCallback) args[0];
                    // Every method other than playVoice returns null, which suits void methods.
                    if (!method.getName().equals("playVoice")) return null;
                    whatHappens.accept(callback[0]);
                    // Returning COROUTINE_SUSPENDED without ever resuming leaves playVoice
                    // suspended forever, so only the directive's 100 ms limit can end the
                    // executor's call.
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                });
        Directive.SpeechSynthesizer speech = new Directive.SpeechSynthesizer("xin chao", 100L, null, null, false, "");
        // runBlocking holds the test thread until the executor returns its result; the executor is
        // built around the proxy TTS directly, not fetched from Koin.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SpeechSynthesizerExecutor(tts).execute(speech, null, cont));
    }

    /** The phone's contacts provider: its data table, queried with the caller's own selection. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database that lives only as long as this
         * provider.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            // The column names match the ContactsContract.Data names that addContact writes and
            // that the app's query selects on.
            db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored; the caller's projection, selection, arguments and order go to
            // the one table unchanged, with no grouping.
            return db.query("data", projection, selection, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri; SQLiteDatabase.insert returns -1 on failure,
            // which would give a uri ending in -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("data", null, values)));
        }
        /**
         * The app only inserts and queries here, so these return null or zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Each call adds one phone row; calling it twice with the same id gives one contact with two
     * numbers.
     */
    private void addContact(long id, String name, String phone) {
        ContentValues row = new ContentValues();
        row.put("contact_id", id);
        row.put("display_name", name);
        row.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        row.put("data1", phone);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /**
     * Drains started activities and keeps only ACTION_CALL intents, since other screens may be
     * started while the call flow runs.
     */
    private Intent awaitCall() throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        awaitMain(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) started.add(next);
            return !started.isEmpty();
        });
        // awaitMain does not fail on timeout, so this is what turns a call never placed into a
        // test failure.
        assertTrue("no call placed", !started.isEmpty());
        return started.get(0);
    }

    /** The showing dialog that holds the view (another screen's dialog may come up meanwhile). */
    private static Dialog awaitDialog(int viewId) throws InterruptedException {
        // Scans every shown dialog on each round and keeps the last one that is showing and holds
        // the view; it returns null if none appears before awaitMain gives up.
        Dialog[] found = {null};
        awaitMain(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * CallSkill looks the name up in the phone's contacts. One match: the confirm dialog names
     * it, and its call button places the call to its number. Two matches: the choose dialog lists
     * both, and the one picked is called.
     */
    @Test
    public void callSkillConfirmsOrChoosesTheContactAndCalls() throws Exception {
        // Registers PhoneContacts under the contacts authority, so the app's content resolver
        // queries land in its table.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // With these rows, the query nguyen van nam matches only contact 1, while nam matches
        // contacts 1 and 2.
        addContact(1, "Nguyen Van Nam", "0901 234 567");
        addContact(2, "Le Hoai Nam", "0987654321");
        addContact(3, "Tran Thi Hoa", "0911222333");
        // Granted so the call intent can be sent with ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PlayerEvents player = new PlayerEvents();

        // Started rather than run, because the directive waits for the dialog and would not
        // complete before a button is pressed.
        Deferred<Object> call = start(directive("CallSkill", "{\"package_name\":[\"com.android.phone\"],\"query\":\"nguyen van nam\"}"));
        Dialog confirm = awaitDialog(R.id.call_greeting);
        assertEquals("Nguyen Van Nam", ((TextView) confirm.findViewById(R.id.call_greeting)).getText().toString());
        // The question must have finished playing before the button is pressed; the assert below
        // fails if it never did.
        awaitMain(() -> player.ended.get() == 1);
        assertEquals("the question is spoken before the call is confirmed", 1, player.ended.get());
        confirm.findViewById(R.id.call).performClick();
        // The number is dialled without its spaces: 0901 234 567 becomes tel:0901234567.
        assertEquals("tel:0901234567", String.valueOf(awaitCall().getData()));
        awaitMain(call::isCompleted);
        assertTrue(call.isCompleted());
        // No decoder here: the notice ends in a player error, on which its callback dials, and again on the end.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Clears the record of shown dialogs, so awaitDialog cannot return the first call's
        // confirm dialog.
        ShadowDialog.reset();
        start(directive("CallSkill", "{\"package_name\":[\"com.android.phone\"],\"query\":\"nam\"}"));
        RecyclerView choices = awaitDialog(R.id.contact_list).findViewById(R.id.contact_list);
        // The count is cumulative for this PlayerEvents across both calls, so 3 includes ends from
        // the first call.
        awaitMain(() -> player.ended.get() == 3);
        assertEquals("the question is spoken before a contact is picked", 3, player.ended.get());
        // Measuring and laying out makes the RecyclerView bind its rows; before that,
        // findViewHolderForAdapterPosition finds no holder.
        choices.measure(0, 0);
        choices.layout(0, 0, 800, 600);
        // Two rows for the two contacts whose names contain nam; Tran Thi Hoa is left out.
        assertEquals(2, choices.getAdapter().getItemCount());
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The number called shows the first listed row is Le Hoai Nam.
        assertEquals("tel:0987654321", String.valueOf(awaitCall().getData()));
    }

    /** A contact whose first phone row holds no number is called by its next row's number. */
    @Test
    public void callSkillCallsAContactByItsNextNumber() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Two phone rows for contact 1; the first holds text that is not a number, so the call
        // must use the second row.
        addContact(1, "Nguyen Van Nam", "chua co");
        addContact(1, "Nguyen Van Nam", "0901 234 567");
        addContact(2, "Tran Thi Hoa", "0911222333");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);

        start(directive("CallSkill", "{\"package_name\":[\"com.android.phone\"],\"query\":\"nguyen van nam\"}"));
        Dialog confirm = awaitDialog(R.id.call_greeting);
        // A null dialog here means the contact was not offered at all, which this message reports.
        assertNotNull("no contact to confirm", confirm);
        confirm.findViewById(R.id.call).performClick();
        assertEquals("tel:0901234567", String.valueOf(awaitCall().getData()));
    }

    /**
     * LocationPermissionCheck without the location permission speaks the server's need-permission prompt; with it
     * but location off, the turn-on prompt, and the location settings page opens (no error 199 from the Play-services check).
     */
    @Test
    public void locationCheckPromptsOrOpensLocationSettings() throws Exception {
        // Recorded from here so the first played item is this directive's prompt.
        List<AudioData> played = new PlayerEvents().started;
        // No location permission is granted yet, so the need-permission line from the payload is
        // expected to be spoken.
        run(directive("LocationPermissionCheck", "{\"needLocationPermission\":\"hay cap quyen vi tri\","
                + "\"denyLocationPermission\":\"ban da tu choi\",\"turnOnLocation\":\"hay bat vi tri\"}"));
        assertTrue(spokenTexts().contains("hay cap quyen vi tri"));
        assertTrue(played.toString(), played.get(0) instanceof AudioData.HLSAudio);

        // Granted but location off: the turn-on prompt, then (no Play services here) the system's location settings page.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setLocationEnabled(false) turns location off while the permission is now granted,
        // leading to the turn-on branch.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Drains earlier starts so the next getNextStartedActivity is the settings page this run
        // opens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Object result = run(directive("LocationPermissionCheck", "{\"needLocationPermission\":\"hay cap quyen vi tri\","
                + "\"denyLocationPermission\":\"ban da tu choi\",\"turnOnLocation\":\"hay bat vi tri\"}"));
        // The run must end without a KErrorResult; the message shows the result if it does.
        assertFalse(String.valueOf(result), result instanceof KErrorResult);
        assertTrue(spokenTexts().contains("hay bat vi tri"));
        // The system location settings page is the activity started by this run.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * RequestCarModelCode, the answer to the session's text, asks the car-settings app for the model code and keeps
     * its reply; the session's text then goes to NLP again (with the code) and that answer is spoken.
     */
    @Test
    public void requestCarModelCodeKeepsTheReplyAndRequeries() throws Exception {
        // Logged in first, as driver-1, so the presenter's NLP request runs for a signed-in user.
        AuthenticateUseCase auth = get(AuthenticateUseCase.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c));
        AssistantPresenter presenter = (AssistantPresenter) activity.getPresenter();
        String text = "what is my car model";
        // thinking runs on the main dispatcher with the activity's new action log and the
        // coroutine's own scope, as the assistant would call it.
        Deferred<Object> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> presenter.thinking(text, activity.getNewActionLogV2(), null, scope, cont));
        // The request to the car-settings app is made with startActivityForResult, so the shadow
        // activity's for-result queue is where it shows up.
        awaitMain(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, asked.intent.getAction());
        assertEquals("com.lochv.zestechsetting", asked.intent.getPackage());

        // Delivers RESULT_OK with the model code in EXTRA_TEXT to the activity's result handling,
        // which is what resumes the directive.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, "ZT-A8"));
        awaitMain(result::isCompleted);
        // The reply is kept in the key-value service under zestech_key; the empty default makes a
        // missing key fail the comparison.
        assertEquals("ZT-A8", get(KeyValueDBService.class).getStrOfKey("zestech_key", ""));
        JSONArray events = received("api/event");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject fields = events.getJSONObject(i).getJSONObject("fields");
            // Only events whose text contains the session's text count; optString yields "" where
            // car_model_code is absent or empty.
            if (fields.optString("event").contains(text)) codes.add(fields.optString("car_model_code"));
        }
        // Two queries in order: the first without a code, the second carrying ZT-A8, so the text
        // was sent again after the reply was kept.
        assertEquals(List.of("", "ZT-A8"), codes);
        assertTrue(spokenTexts().toString(), spokenTexts().contains("Your car model is ZT-A8"));
    }

    /** What arrived at the backend stand-in on that path. */
    private static JSONArray received(String path) throws Exception {
        // Same log format as spokenTexts, for any path; the path is inserted into the query string
        // as given.
        return new JSONObject(new String(new URL("http://127.0.0.1:" + BackendStandIn.PORT
                + "/__stub/logs?path=" + path).openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logs");
    }

    /** An installed app whose activity views links of the scheme. */
    private void installViewer(String pkg, String scheme) throws Exception {
        // Adds a VIEW/DEFAULT filter for the scheme to the same MainActivity, so links of that
        // scheme resolve to this package while it still has a launcher entry.
        install(pkg);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".MainActivity"), view);
    }

    /**
     * With no store app to take market:// links, InstallApp opens the store's web page
     * (the fallback runs because the store link's failure reaches it).
     */
    @Test
    public void installAppFallsBackToTheStoresWebPage() throws Exception {
        // Only https links resolve; nothing handles market links.
        installViewer("com.android.browser", "https");
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, so the market link fails as on a device without a store
        // app.
        shadowOf(app).checkActivities(true);
        run(directive("InstallApp", "{\"package_name\":[\"com.zing.mp3\"]}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The web page uses the same package id as the market link would.
        assertEquals("https://play.google.com/store/apps/details?id=com.zing.mp3", String.valueOf(started.getData()));
    }

    /**
     * A video looked up on the page the server names (query_html): the page-lookup bean
     * asks that page for the spoken words; as it finds no video there, the video app opens the
     * results page of the query. Where it finds videos, the first that is not live (filters
     * live_status not_live) opens in the video app.
     */
    @Test
    public void videoLookedUpOnThePageOpensInTheVideoApp() throws Exception {
        installViewer("com.google.android.youtube", "https");
        // The page named in query_html is BackendStandIn's search path, so each lookup can be read
        // back from its log.
        run(directive("PlayVideoApp", "{\"package_name\":[\"com.google.android.youtube\"],\"query\":\"nhac tre\",\"data\":{\"query_html\":"
                + "{\"type\":\"youtube\",\"search_query\":\"http://127.0.0.1:" + BackendStandIn.PORT + "/youtubei/v1/search\",\"selector\":\"\"}}}"));
        assertTrue("the page was not asked", received("youtubei/v1/search").length() > 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.google.android.youtube", started.getPackage());
        // For this query the page gave no video, so the results page opens with the spoken words
        // form-encoded: nhac tre becomes nhac+tre.
        assertEquals("https://www.youtube.com/results?search_query=nhac+tre", String.valueOf(started.getData()));

        run(directive("PlayVideoApp", "{\"package_name\":[\"com.google.android.youtube\"],\"query\":\"ha noi mua thu\",\"data\":{\"query_html\":"
                + "{\"type\":\"youtube\",\"search_query\":\"http://127.0.0.1:" + BackendStandIn.PORT + "/youtubei/v1/search\",\"selector\":\"\"},"
                + "\"filters\":{\"live_status\":\"not_live\"}}}"));
        // The last logged search is this run's, and its query field carries the directive's spoken
        // words.
        JSONArray asked = received("youtubei/v1/search");
        assertEquals("ha noi mua thu", asked.getJSONObject(asked.length() - 1).getJSONObject("fields").getString("query"));
        started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // With live_status not_live, the first video that is not live is opened by its id.
        assertEquals("https://www.youtube.com/watch?v=hnmtvideo1", String.valueOf(started.getData()));
    }

    /** MapDirectionOpenApp to Google Maps opens Maps with the directive's link. */
    @Test
    public void mapDirectionOpensGoogleMapsWithTheLink() throws Exception {
        installViewer("com.google.android.apps.maps", "google.navigation");
        // The query is passed through as the link, spaces included, since the viewer filter
        // matches only the scheme.
        run(directive("MapDirectionOpenApp", "{\"package_name\":[\"com.google.android.apps.maps\"],\"query\":\"google.navigation:q=ho guom\",\"data\":{}}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.google.android.apps.maps", started.getPackage());
        assertEquals("google.navigation:q=ho guom", String.valueOf(started.getData()));
    }

    /** The radio app's channel link is opened and the directive succeeds: the server's success line is spoken, not its failure line. */
    @Test
    public void radioOpensTheChannelLink() throws Exception {
        // The radio package views vov links, so the channel link resolves to it.
        installViewer("com.syu.radio", "vov");
        run("[{\"action_id\":\"r\",\"required\":[],\"action_code\":\"PlayRadioApp\",\"payload\":{\"package_name\":[\"com.syu.radio\"],\"query\":\"vov1\"}},"
                + "{\"action_id\":\"ok\",\"required\":[\"r|success\"],\"action_code\":\"SpeechSynthesizer\",\"payload\":{\"utter_text\":\"Opening vov1\"}},"
                + "{\"action_id\":\"ko\",\"required\":[\"r|fail\"],\"action_code\":\"SpeechSynthesizer\",\"payload\":{\"utter_text\":\"Sorry, the radio could not be opened.\"}}]");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("vov://vov.vn?q=vov1", String.valueOf(started.getData()));
        assertTrue(spokenTexts().toString(), spokenTexts().contains("Opening vov1"));
        // The success branch ran and the fail branch did not.
        assertFalse(spokenTexts().toString(), spokenTexts().contains("Sorry, the radio could not be opened."));
    }

    /**
     * The TV app is installed but will not start (starting its launch activity throws, as for an app whose
     * launch activity is gone): the server's install line is spoken, not its opened line.
     */
    @Test
    public void tvAppThatFailsToStartIsNotReportedAsOpened() throws Exception {
        install("com.aicity.tivi");
        ActivityDeepLinkTracker tracker = get(ActivityDeepLinkTracker.class);
        // Keeps the screen's activator so every method except getViewContext can delegate to it.
        ActivityDeepLinkActivator screen = tracker.deepLinkActivator;
        // A context whose startActivity always throws ActivityNotFoundException, so launching the
        // installed app fails even though the package resolves.
        Context refusing = new ContextWrapper(activity) {
            @Override public void startActivity(Intent intent) { throw new ActivityNotFoundException(String.valueOf(intent)); }
        };
        // Only the view context is swapped; deep-link checks and the action log still go to the
        // real screen.
        tracker.deepLinkActivator = new ActivityDeepLinkActivator() {
            public ActionLogV2 getCurrentActionLogV2() { return screen.getCurrentActionLogV2(); }
            public Context getViewContext() { return refusing; }
            public void checkDeepLink(Intent intent) { screen.checkDeepLink(intent); }
            public void checkDeepLinkWithResult(Intent intent, int code, ActivityOnResultCallback callback) {
                screen.checkDeepLinkWithResult(intent, code, callback);
            }
        };
        run("[{\"action_id\":\"t\",\"required\":[],\"action_code\":\"PlayTVApp\",\"payload\":{\"package_name\":[\"com.aicity.tivi\"],\"query\":\"vtv1\"}},"
                + "{\"action_id\":\"ok\",\"required\":[\"t|success\"],\"action_code\":\"SpeechSynthesizer\",\"payload\":{\"utter_text\":\"Opening vtv1\"}},"
                + "{\"action_id\":\"app\",\"required\":[\"t|app_install\"],\"action_code\":\"SpeechSynthesizer\",\"payload\":{\"utter_text\":\"Please install the TV app.\"}}]");
        // The failed start is reported as app_install, so the install line is spoken and the
        // success line is not.
        assertTrue(spokenTexts().toString(), spokenTexts().contains("Please install the TV app."));
        assertFalse(spokenTexts().toString(), spokenTexts().contains("Opening vtv1"));
    }

    /** Asking the current song, the music app's answer is spoken in the configured pattern. */
    @Test
    public void currentSongNameIsSpoken() throws Exception {
        // The music package must be installed for PlayerMP3 to query it.
        install("com.zing.mp3");
        Deferred<Object> asked = start(directive("PlayerMP3", "{\"command\":\"ask_current_song_name\"}"));
        awaitMain(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult info = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("dorlenia://info", info.intent.getDataString());
        // Supplies the title and artist extras the reply is expected to carry.
        shadowOf(activity).receiveResult(info.intent, Activity.RESULT_OK,
                new Intent().putExtra("title", "Em cua ngay hom qua").putExtra("artist", "Son Tung"));
        awaitMain(asked::isCompleted);
        // The spoken line fills the configured pattern with the title and then the artist.
        assertTrue(spokenTexts().toString(), spokenTexts().contains("Bạn đang nghe bài Em cua ngay hom qua của Son Tung"));
    }
}
