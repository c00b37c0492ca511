/*
 * Each test builds a two-directive answer: a check, and a MessageInput that requires the check's
 * success. It runs the answer through a DirectiveExecutor with a real PermissionChecker and
 * VisibilityChecker, and reads the outcome from the result. The result is TURN_OFF when the check
 * fails, and REVOKE when it passes and the MessageInput runs. Robolectric's permission grants and
 * the floating button's state flow set which case applies.
 */
package app.directive2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.specific.UIServiceImpl;
import ai.zalo.kiki.auto.specific.alert.AlarmClockAlertService;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.OpenAppService;
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import app.auto.PermissionChecker;
import app.auto.VisibilityChecker;
import app.floatingbutton2.FloatingButtonMode;
import app.floatingbutton2.Visibility;
import app.tormeza.FloatingButtonServiceImpl;
import audio.AudioManagerVolumeService;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CheckVisibility (floating button) and CheckPermission (AND group) gate the directive that
 * requires them; a MessageInput behind the check runs only when the check succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVisibilityPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    { GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init()); }
    private final FloatingButtonServiceImpl button = new FloatingButtonServiceImpl(app, new KeyValueDBServiceImpl());
    /**
     * Reuses MessageInputDirectiveTest's helpers: each collaborator made by unused throws on any
     * call, so only the checks, volume, alarm and UI services may be reached.
     */
    private final DirectiveExecutor executor = new DirectiveExecutor(MessageInputDirectiveTest.unused(OpenAppService.class),
            MessageInputDirectiveTest.unused(Mp3Service.class),
            new AudioManagerVolumeService((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)),
            new AlarmClockAlertService(app), MessageInputDirectiveTest.unused(PreConditionDirectiveExtractService.class),
            new UIServiceImpl(), MessageInputDirectiveTest.unused(MelveNixService.class),
            MessageInputDirectiveTest.unused(IMediaDirectiveObservableManager.class),
            new PermissionChecker(app), new VisibilityChecker(button));

    @After
    public void stopKoin() {
        // JUnit builds a new instance for each test, and each one starts Koin in its initialiser,
        // so Koin has to be stopped after every test.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The server's answer: the check, then a MessageInput that requires the check's success. */
    private Object runAfter(String check) throws Exception {
        // The check string must begin with the action code and close its quote, and may add fields
        // such as payload. The template adds the closing brace; for example,
        // CheckVisibility","payload":{…} becomes "action_code":"CheckVisibility","payload":{…}}.
        List<Directive> directives = MessageInputDirectiveTest.directives("["
                + "{\"action_id\":\"c1\",\"required\":[],\"action_code\":\"" + check + "},"
                + "{\"action_id\":\"m1\",\"required\":[\"c1|success\"],\"action_code\":\"MessageInput\","
                + "\"payload\":{\"ui_promt\":\"?\",\"ui_suggestions\":[]}}]");
        return MessageInputDirectiveTest.run(executor, directives);
    }

    @Test
    public void hiddenFloatingButtonPassesTheVisibilityCheck() throws Exception {
        String check = "CheckVisibility\",\"payload\":{\"function\":\"FloatingButton\"}";
        // The button is not hidden yet, so the check is expected to fail: the MessageInput is
        // skipped and the run ends with TURN_OFF.
        assertEquals(new KSuccessResult<>(AssistantNextDirective.TURN_OFF), runAfter(check));

        button.sendEvent(new FloatingButtonMode.WithVisibility(Visibility.Hidden.instance));
        // Polls the state flow every 10 ms for at most 5 s until it holds Hidden; on timeout the
        // loop just ends and the next assertion reports the failure.
        long end = System.currentTimeMillis() + 5000;
        while (button.getStateFlow().getValue() != Visibility.Hidden.instance && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(new KSuccessResult<>(AssistantNextDirective.REVOKE), runAfter(check));
    }

    @Test
    public void andGroupNeedsEveryRuntimePermission() throws Exception {
        String check = "CheckPermission\",\"payload\":{\"operator\":\"AND\",\"permission\":[\""
                + Manifest.permission.RECORD_AUDIO + "\",\"" + Manifest.permission.READ_CONTACTS + "\"]}";
        // Only one of the two permissions is granted, so the AND group fails; after the second
        // grant it passes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(new KSuccessResult<>(AssistantNextDirective.TURN_OFF), runAfter(check));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(new KSuccessResult<>(AssistantNextDirective.REVOKE), runAfter(check));
    }
}
