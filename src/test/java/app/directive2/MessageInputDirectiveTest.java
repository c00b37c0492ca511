/*
 * Holds the shared helpers that CheckVisibilityPermissionTest also uses. They build a
 * DirectiveExecutor from real and failing collaborators, parse a directives array the way an NLP
 * answer is parsed, and run the directives in runBlocking with a throwaway action log. The test
 * shows a guideline, runs a Delay and a MessageInput, and checks both the REVOKE result and the
 * text handed to the guideline view. Koin is started before and stopped after each test, and the
 * static guideline view is reset at the same time.
 */
package app.directive2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.specific.UIServiceImpl;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService;
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.OpenAppService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import ai.zalo.kiki.auto.specific.alert.AlarmClockAlertService;
import app.directive.DirectiveDaoClassifier;
import audio.AudioManagerVolumeService;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ShowUiGuideline shows its text under the mic, Delay waits, and MessageInput ends the run with
 * REVOKE, so the assistant listens again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInputDirectiveTest {
    /** Collaborators no directive of this test reaches: any call fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T unused(Class<T> type) {
        // A JDK dynamic proxy implementing only the given interface; any of that interface's own
        // methods throws an AssertionError naming the method.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("hashCode") ? 0 : proxy.toString();
            throw new AssertionError("unexpected call " + method);
        });
    }

    /**
     * Only volume, alarm and UI are real here; the permission and visibility check services also
     * throw, so directives run with this executor must not include checks.
     */
    static DirectiveExecutor executor(Context app) {
        return new DirectiveExecutor(unused(OpenAppService.class), unused(Mp3Service.class),
                new AudioManagerVolumeService((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)),
                new AlarmClockAlertService(app), unused(PreConditionDirectiveExtractService.class), new UIServiceImpl(),
                unused(MelveNixService.class), unused(IMediaDirectiveObservableManager.class),
                unused(CheckPermissionService.class), unused(CheckVisibilityService.class));
    }

    static Object run(DirectiveExecutor executor, List<Directive> directives) throws InterruptedException {
        // Every call on the log sink returns Boolean.TRUE, so ActionLogV2 can be built without a
        // real logging backend.
        KikiLogUseCase logSink = (KikiLogUseCase) Proxy.newProxyInstance(KikiLogUseCase.class.getClassLoader(),
                new Class<?>[]{KikiLogUseCase.class}, (proxy, method, args) -> Boolean.TRUE);
        ActionLogV2 log = new ActionLogV2(logSink, new KeyValueDBServiceImpl());
        // The player-state callback is a throwing proxy, and the per-directive callback returns
        // Unit without acting.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> executor.execute(
                directives, unused(PlayerService.PlayerStateCallback.class), d -> Unit.INSTANCE, log, cont));
    }

    /** The directives of an NLP answer ({"code":0,"directives":[...]}), parsed as the app parses it. */
    static List<Directive> directives(String directivesJson) {
        // Wraps the array in an answer with code 0 and a request id before parsing, as
        // mapToNLPIntent expects a whole NLP response body.
        String nlp = "{\"code\":0,\"log_request_id\":\"r1\",\"directives\":" + directivesJson + "}";
        return NLPIntentDAOKt.mapToNLPIntent(ResponseBody.create(nlp, MediaType.get("application/json")),
                new DirectiveDaoClassifier(type -> 0)).directives;
    }

    /** The key-value store the action log reads lives in Koin's properties. */
    @Before
    public void startKoin() {
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
    }

    @After
    public void stopKoin() {
        // The guideline view is set through a static setter, so it is cleared here so later tests
        // do not write into this test's list.
        UIServiceImpl.setGuidelineView(null);
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void guidelineThenDelayThenMessageInputListensAgain() throws Exception {
        List<CharSequence> shown = new ArrayList<>();
        // The list's add method serves as the guideline view, so each shown text is recorded in
        // order.
        UIServiceImpl.setGuidelineView(shown::add);
        List<Directive> directives = directives("["
                + "{\"action_id\":\"g\",\"required\":[],\"action_code\":\"ShowUiGuideline\",\"payload\":{\"text\":\"Bạn muốn nghe bài gì?\"}},"
                + "{\"action_id\":\"d\",\"required\":[],\"action_code\":\"Delay\",\"payload\":{\"delayInMillis\":20}},"
                + "{\"action_id\":\"m\",\"required\":[],\"action_code\":\"MessageInput\",\"payload\":{\"ui_promt\":\"Tên bài hát?\",\"ui_suggestions\":[\"Hà Nội\"]}}]");

        Object result = run(executor(RuntimeEnvironment.getApplication()), directives);

        assertEquals(new KSuccessResult<>(AssistantNextDirective.REVOKE), result);
        // The list is checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bạn muốn nghe bài gì?"), shown);
    }
}
