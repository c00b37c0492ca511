/*
 * Drives CheckTrafficViolationServiceImpl end to end against the backend at kiki_app_url. The test
 * seeds one violation for a fresh plate, builds the directive through CarDirectiveClassifier, runs
 * the check on a background dispatcher while it pumps the main looper, and then inspects the
 * frames shown, the speech and the upload log that the backend recorded. A second test gives
 * ViolationActionLog a foreground and a background result and checks that they go out as two
 * separate logs. Collaborators are Koin singletons or reflection proxies that record their first
 * argument, and Koin is stopped after each test.
 */
package v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService;
import ai.zalo.kiki.core.app.directive_handler.data.ControlResult;
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.directive_handler.data.Frame;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import app.actionlog.violation.ViolationActionLog;
import app.bradeto.CarDirectiveClassifier;
import app.violations.Violation;
import app.effect.ActivityDeepLinkTracker;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import json.JsonObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import violation.CheckViolationDirective;

/** CheckTrafficViolation looks the plate up on the lookup page, shows the violations as a table and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class CheckTrafficViolationServiceImplTest {
    @After
    public void stop() {
        // Both tests start the global Koin context, so it is stopped after each one whether it
        // passed or failed.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void lookupShowsTheTableAndUploadsTheResult() throws Exception {
        BackendStandIn.start();
        Properties settings = new Properties();
        // The base URL comes from the app's own koin.properties, read relative to the working
        // directory, so the seeded state and the service's requests reach the same server.
        settings.load(new FileInputStream("src/main/assets/koin.properties"));
        String base = settings.getProperty("kiki_app_url");
        // The plate changes on every run, for example "30A-42137", so the seeded state and the
        // upload search below cannot match entries left by an earlier run.
        String plate = "30A-" + System.nanoTime() % 100000;
        // Seeds the backend with one unpaid red-light violation for this plate, and the lookup
        // page should then list exactly that row.
        post(base + "__stub/state", "{\"violations\":{\"" + plate + "\":[{\"dateTime\":\"01/02/2026 10:00\","
                + "\"location\":\"Hà Nội\",\"offence\":\"Vượt đèn đỏ\",\"amount\":\"800000\",\"status\":\"Chưa xử phạt\"}]}}");

        // Copy-on-write lists, because the proxies add to them from coroutine threads while the
        // test thread reads them.
        List<Object> shown = new CopyOnWriteArrayList<>();
        List<Object> spoken = new CopyOnWriteArrayList<>();
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        Module module = new Module(false);
        single(module, Context.class, RuntimeEnvironment.getApplication());
        // Every call on the log use case answers true, so action logging goes on without a real
        // logger.
        single(module, ActionLogV2.class, new ActionLogV2((KikiLogUseCase) proxy(KikiLogUseCase.class, (m, a) -> true),
                new KeyValueDBServiceImpl()));
        // The three factories serve the app, TTS and logging base URLs, in the order the
        // ServiceProviderImpl constructor takes them.
        single(module, ServiceProvider.class, new ServiceProviderImpl(BackendStandIn.services(false, "kiki_app_url"),
                BackendStandIn.services(false, "kiki_tts_url"), BackendStandIn.services(false, "kiki_logging_url")));
        // The screen's part: it shows each signal; a shown frame answers, the progress text does not.
        single(module, AssistantDisplayService.class, (AssistantDisplayService) proxy(AssistantDisplayService.class, (m, a) -> {
            shown.add(a[0]);
            return a[0] instanceof ControlSignal.FrameSignal ? FlowKt.flowOf(new ControlResult.SimpleResult(true)) : FlowKt.emptyFlow();
        }));
        GlobalContext.INSTANCE.loadKoinModules(module, false);

        // The activity is built and set up by Robolectric and handed out by the activator below
        // for any call, so the tracker works against a live activity and no real deep link is
        // launched.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDeepLinkTracker tracker = new ActivityDeepLinkTracker(RuntimeEnvironment.getApplication());
        tracker.deepLinkActivator = (ActivityDeepLinkActivator) proxy(ActivityDeepLinkActivator.class, (m, a) -> activity);
        MelveNixService voice = (MelveNixService) proxy(MelveNixService.class, (m, a) -> spoken.add(a[0]));
        // Any speech type maps to 0.
        OfflineSpeechMapper offline = type -> 0;
        CheckTrafficViolationServiceImpl service = new CheckTrafficViolationServiceImpl(tracker, voice, offline);
        // The payload points baseUrl at the lookup page on the same backend, leaves initScript
        // empty and script as an empty object, and gives a speech template whose <n> should become
        // the count, so one violation should be spoken as "Found 1 violations".
        CheckViolationDirective directive = (CheckViolationDirective) new CarDirectiveClassifier(offline)
                .classify(new JsonObject("{\"action_code\":\"CheckTrafficViolation\",\"payload\":{\"registrationNumber\":\"" + plate
                        + "\",\"baseUrl\":\"" + base + "violations/lookup\",\"initScript\":\"\",\"script\":{},\"queryEnabled\":true,"
                        + "\"speech\":{\"violationFound\":\"Found <n> violations\"}}}"));
        directive.setRequestId("r1");

        service.process(List.of(directive)); // the preload, as the directive list's preloader starts it
        // The check runs on Dispatchers.Default so that this thread stays free to drive the main
        // looper while the check waits on page work.
        Deferred<Object> check = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, c) -> service.checkTrafficViolation(directive, c));
        // At most 400 rounds of 25 ms, about 10 seconds; each round idles the main looper so any
        // work posted to it runs.
        for (int i = 0; i < 400 && !check.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // getCompleted throws if the deferred has not finished, so a timeout shows up here as an
        // exception rather than a wrong value.
        assertEquals(ExecuteResult.SUCCESS, check.getCompleted());
        // The first FrameSignal shown is the result table, and the progress text signals before it
        // are skipped.
        Frame.GroupFrame table = (Frame.GroupFrame) ((ControlSignal.FrameSignal) shown.stream()
                .filter(s -> s instanceof ControlSignal.FrameSignal).findFirst().get()).getFrame();
        // The title counts the single seeded violation and names the plate.
        assertEquals("1 lỗi vi phạm của biển số " + plate, table.getName().toString());
        Frame.ItemListFrame row = (Frame.ItemListFrame) table.getChildren().get(0);
        // Item 1 of the row holds the offence text.
        assertEquals("Vượt đèn đỏ", row.getItems().get(1).getValue().toString());
        assertTrue(spoken.contains("Found 1 violations"));
        // Asks the backend for every request it logged on the upload path, and entries may come
        // from other runs too.
        JSONArray uploads = new JSONObject(get(base + "__stub/logs?path=api/android-dvd/update-traffic-violations"))
                .getJSONArray("logs");
        boolean uploaded = false;
        for (int i = 0; i < uploads.length(); i++) {
            JSONObject fields = uploads.getJSONObject(i).getJSONObject("fields");
            // Any one entry with this plate and the offence is enough, which is why the flag is
            // ORed over all entries.
            uploaded |= plate.equals(fields.optString("registration_number")) && fields.optString("violations").contains("Vượt đèn đỏ");
        }
        assertTrue(uploaded);
    }

    /** A lookup that recorded its background result sends it as a log of its own (type 1), beside the foreground one. */
    @Test
    public void aRecordedBackgroundResultIsSentAsItsOwnLog() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        Module module = new Module(false);
        single(module, Context.class, RuntimeEnvironment.getApplication());
        GlobalContext.INSTANCE.loadKoinModules(module, false);
        // Only sendLogV2 is recorded, with its first argument taken as the JSON batch, and every
        // other call answers true.
        ActionLogV2 actionLogV2 = new ActionLogV2((KikiLogUseCase) proxy(KikiLogUseCase.class,
                (m, a) -> m.getName().equals("sendLogV2") ? sent.add((String) a[0]) : true), new KeyValueDBServiceImpl());
        ViolationActionLog log = new ViolationActionLog(actionLogV2, 1000L, "r1", "30A-12345", "lookup", true);
        // The foreground lookup is given status 1 and the background one status2 0, so the two
        // logs can be told apart by these values.
        log.status = 1;
        log.status2 = 0;
        log.endTimestampBackground = 2000L;
        log.violationInfoBackground = List.of(new Violation("01/02/2026 10:00", "Hà Nội", "Vượt đèn đỏ", "800000", "Chưa xử phạt"));

        log.sendLog();
        // The logs are sent asynchronously, so the test polls for up to 200 × 25 ms, about 5
        // seconds, until two batches have arrived.
        for (int i = 0; i < 200 && sent.size() < 2; i++) {
            Thread.sleep(25);
        }

        assertEquals(sent.toString(), 2, sent.size());
        JSONObject foreground = null;
        JSONObject background = null;
        for (String batch : sent) {
            // Each batch is a JSON array whose first element holds a log_content array, and only
            // its first entry is read.
            JSONObject content = new JSONArray(batch).getJSONObject(0).getJSONArray("log_content").getJSONObject(0);
            // Type 0 marks the foreground log, and any other type is taken as the background one.
            if (content.getInt("type") == 0) foreground = content;
            else background = content;
        }
        assertEquals(sent.toString(), 1, foreground.getInt("status"));
        // status2 on the log object appears as status in the background entry,
        // endTimestampBackground as end_timestamp, and the offence of each violation as penalty.
        assertEquals(sent.toString(), 0, background.getInt("status"));
        assertEquals(2000L, background.getLong("end_timestamp"));
        assertEquals("Vượt đèn đỏ", background.getJSONArray("violation_info").getJSONObject(0).getString("penalty"));
    }

    /**
     * Registers a ready object as a Koin singleton in the root scope, keyed by the KClass of type
     * with no qualifier and no secondary types, so a lookup of that type returns value from the
     * factory lambda.
     */
    private static void single(Module module, Class<?> type, Object value) {
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(type), null, (scope, params) -> value, Kind.Singleton, CollectionsKt.emptyList())));
    }

    private static Object proxy(Class<?> type, BiFunction<Method, Object[], Object> answer) {
        // hashCode, equals and toString are answered here with 0, identity and the interface name,
        // so putting the proxy in collections or logging it never reaches answer.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> m.getName().equals("hashCode") ? 0
                : m.getName().equals("equals") ? p == a[0] : m.getName().equals("toString") ? type.getName() : answer.apply(m, a));
    }

    /**
     * setDoOutput turns the request into a POST with a JSON body, and the 200 check stops the test
     * at once if seeding fails.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8 text.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
