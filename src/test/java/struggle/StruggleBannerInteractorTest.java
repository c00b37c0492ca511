/*
 * These tests drive StruggleBannerInteractor by feeding it sessions through verifyActionLog and
 * then reading the first value that getStruggle emits under a timeout, where null means no banner
 * came. Each test builds its interactor with interactor(): a proxied SettingUseCase that hands out
 * one config, a SettingService that always fails, Koin's global context and an in-memory Room
 * database. loadStruggleConfig runs before any session is fed. cleanUp closes the database and
 * stops Koin, so the next test can start Koin again.
 */
package struggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.app.setting.service.SettingService;
import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase;
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO;
import ai.zalo.kiki.core.data.type.KErrorResult;
import androidx.room.Room;
import app.condition.BannerState;
import app.setting.logic.DefaultSettingUseCase;
import java.lang.reflect.Proxy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fix-error rule "the newest three sessions all failed" shows its banner after the third
 * failure in a row, and not while a successful session is among the newest three.
 */
@RunWith(RobolectricTestRunner.class)
public class StruggleBannerInteractorTest {
    /**
     * Rule 7 fires when the run of newest sessions with final_status not equal to "0" reaches 3
     * (queryCountSequence >= 3), and it points at banner 1.
     */
    private static final String RULES = "{\"rule\":[{\"id\":7,\"banner_id\":1,\"maxCount\":2,\"expiredTime\":60000,"
            + "\"conditions\":[{\"query\":\"queryCountSequence\",\"operator\":\">=\",\"targetValue\":3,"
            + "\"params\":[{\"key\":\"final_status\",\"operator\":\"!=\",\"value\":\"0\"}]}]}],"
            + "\"banners\":[{\"id\":1,\"bannerTitle\":\"Mic problem?\",\"bannerMessage\":\"Try the guide\","
            + "\"bannerActions\":{\"positive\":{\"actionType\":\"help\",\"title\":\"Help\"},"
            + "\"negative\":{\"actionType\":\"dismiss\",\"title\":\"Later\"}}}]}";

    /** A feedback rule: any failed session fires it; the durations keep their defaults (10 and 3 days). */
    private static final String FEEDBACK = "{\"rule\":[{\"id\":9,\"banner_id\":2,"
            + "\"conditions\":[{\"query\":\"queryCount\",\"operator\":\">=\",\"targetValue\":1,"
            + "\"params\":[{\"key\":\"final_status\",\"operator\":\"!=\",\"value\":\"0\"}]}]}],"
            + "\"banners\":[{\"id\":2,\"bannerTitle\":\"How is it going?\",\"bannerMessage\":\"Send us a note\","
            + "\"bannerActions\":{\"positive\":{\"actionType\":\"sendFeedback\",\"title\":\"Send\"},"
            + "\"negative\":{\"actionType\":\"dismiss\",\"title\":\"Later\"}}}]}";

    /**
     * A static counter shared by every test and never reset, so session ids and times keep rising
     * across tests. Session n gets id "s" + n, starts at 1000*n ms and ends 500 ms later.
     */
    private static int session = 0;
    private KikiDatabase db;

    /**
     * finalStatus fills two slots of the DTO. A value of 0 counts as success under the rules'
     * final_status != "0" param, and any other value counts as a failure.
     */
    private static StruggleSessionsDTO session(int finalStatus) {
        session++;
        return new StruggleSessionsDTO("ip", true, "wifi", 35, "s" + session, "mic", "u", finalStatus,
                1000L * session, 1000L * session + 500, finalStatus, "", "", "", -1.0, 1);
    }

    /**
     * withTimeoutOrNull inside runBlocking returns the first emitted BannerState, or null when
     * nothing arrives within ms. The cast is needed because runBlocking returns Object to Java
     * callers.
     */
    private static BannerState shownWithin(StruggleBannerInteractor interactor, long ms) throws Exception {
        return (BannerState) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                TimeoutKt.withTimeoutOrNull(ms, (s, c2) -> FlowKt.first(interactor.getStruggle(), c2), c));
    }

    /**
     * Each call logs one new session, so the order of the calls is the order of the sessions the
     * rule counts.
     */
    private static void verify(StruggleBannerInteractor interactor, int finalStatus) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> interactor.verifyActionLog(session(finalStatus), c));
    }

    /** Starts Koin (the key-value store) and an in-memory database, and loads the settings' config under key. */
    private StruggleBannerInteractor interactor(String key, String config) {
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KikiDatabase.class)
                .allowMainThreadQueries().build();
        // Any call whose first argument equals key returns config, and any other call returns its
        // second argument, the caller's default. This assumes every method called on the proxy
        // takes at least two arguments.
        SettingUseCase settings = (SettingUseCase) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SettingUseCase.class},
                (proxy, method, args) -> key.equals(args[0]) ? config : args[1]);
        // Every SettingService call yields a KErrorResult, so DefaultSettingUseCase only ever gets
        // an error back from the service.
        SettingService service = (SettingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SettingService.class}, (proxy, method, args) -> new KErrorResult(new Exception("offline"), 0));
        StruggleBannerInteractor interactor = new StruggleBannerInteractor(settings, new KeyValueDBServiceImpl(),
                new DefaultSettingUseCase(service), db);
        // The rule has to be loaded before any session is verified, or the sessions are checked
        // against no rule.
        interactor.loadStruggleConfig();
        return interactor;
    }

    @After
    public void cleanUp() {
        if (db != null) db.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void threeFailuresInARowShowTheFixErrorBanner() throws Exception {
        StruggleBannerInteractor interactor = interactor("struggle_fix_error_config", RULES);
        verify(interactor, 1);
        verify(interactor, 0);
        verify(interactor, 1);
        verify(interactor, 1);
        // After statuses 1, 0, 1, 1 the newest three are 0, 1, 1. The success breaks the run at
        // two failures, so nothing is emitted within 300 ms.
        assertNull(shownWithin(interactor, 300));
        verify(interactor, 1);
        // The fifth session makes the newest three 1, 1, 1, a run of 3 >= 3, so banner 1 should
        // arrive. The longer wait gives the emission room.
        BannerState state = shownWithin(interactor, 3000);
        // The cast assumes a ShowBanner state. A null result from the timeout makes this line
        // throw instead of failing the assertion.
        assertEquals("Mic problem?", ((BannerState.ShowBanner) state).banner4.getBannerTitle());
    }

    /** A feedback banner shown just now and never answered is not shown again before its reset duration. */
    @Test
    public void feedbackBannerShownJustNowIsNotShownAgainNextSession() throws Exception {
        StruggleBannerInteractor interactor = interactor("struggle_feedback_config", FEEDBACK);
        KeyValueDBServiceImpl kv = new KeyValueDBServiceImpl();
        // A second KeyValueDBServiceImpl writes the record the interactor reads: rule 9 was last
        // shown right now. The next failed session matches rule 9 again, but no banner may appear
        // within 300 ms.
        kv.saveStrValue("last_condition_id", "9");
        kv.saveLongValue("last_struggle_showed_time", System.currentTimeMillis());
        verify(interactor, 1);
        assertNull(shownWithin(interactor, 300));
    }
}
