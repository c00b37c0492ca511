/*
 * Checks how KiKiAsrService chooses its engine for each startListen call from the IP type it was
 * last told and from a DirtyConfig flag read at that moment. NamedEngine answers each listen at
 * once with its own name, so the returned text shows which engine served the session, and unused
 * gives null-answering proxies for dependencies these paths pass along. The second test puts the
 * real GoogleASREngine behind a Robolectric-registered recogniser and cancels a session while it
 * is in progress.
 */
package voice.asr.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.core.app.config.logic.DirtyConfig;
import ai.zalo.kiki.core.app.logging.system_log.IPType;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.speech.RecognitionService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import app.result.TextResult;
import app.speech.google.GoogleASREngine;
import app.streaming.StreamingServiceImpl;
import java.lang.reflect.Proxy;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.TimeoutKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import vad.VADListener;

/** Each listening session picks its engine: the streaming engine on IPv4, the one the config names on IPv6. */
@RunWith(RobolectricTestRunner.class)
public class KiKiAsrServiceTest {
    /** An engine that answers every session with its own name. */
    static final class NamedEngine implements ASREngine {
        /**
         * The name is both the engine's type() and the text of every result it returns.
         */
        final String name;
        NamedEngine(String name) { this.name = name; }
        public KikiVADInterface getVADInterface() { return null; }
        public String type() { return name; }
        /**
         * Returns a finished result without suspending, so the session ends at once with
         * TextResult(name, 0).
         */
        public Object listen(ASRStateObserver observer, Continuation<? super KResult<? extends TextResult>> c) {
            return new KSuccessResult<>(new TextResult(name, 0));
        }
        public void stopListen() {}
        public boolean isASRRunning() { return false; }
        public void setVADInterface(KikiVADInterface vadInterface, VADListener listener) {}
    }

    private static <T> T unused(Class<T> type) {
        // Every method of the proxy returns null, so it fits dependencies whose methods the path
        // under test leaves uncalled or whose results it ignores.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    /**
     * Runs one session to its end and unwraps the text, and an error result fails here with a
     * ClassCastException.
     */
    private static String listen(KiKiAsrService service) throws InterruptedException {
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> service.startListen(unused(ASRStateObserver.class), c));
        return (String) ((KSuccessResult<?>) result).getData();
    }

    @Test
    public void engineIsChosenForEachSession() throws Exception {
        // A one-element array lets the test change the flag that the config lambda reads after the
        // service is built.
        boolean[] configSaysGoogle = {true};
        DirtyConfig config = () -> configSaysGoogle[0];
        // The first engine given is "google" and the second "kiki", in the order the constructor
        // takes them.
        KiKiAsrService service = new KiKiAsrService(new NamedEngine("google"), new NamedEngine("kiki"), true,
                unused(SettingUseCase.class), config);

        try {
            // Before any IP type has been reported, the session goes to the "kiki" engine.
            assertEquals("kiki", listen(service));
            service.onCurrentIPType(IPType.IPv6);
            assertEquals("google", listen(service));
            // engine() reports the engine chosen for the last session.
            assertEquals("google", service.engine().type());
            configSaysGoogle[0] = false;
            // With the flag off, the session returns to "kiki" while still on IPv6, so the config
            // is read anew for each session rather than once at startup.
            assertEquals("kiki", listen(service));
        } finally {
            StreamingServiceImpl.Companion.setUseStoredUrl(false); // the IPv6 session set the shared flag
        }
    }

    /** Cancelling a session the speech recogniser listens in ends it as a cancel (120), as the streaming engine's does. */
    @Test
    public void cancelEndsASpeechRecognizerListen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Google's recogniser: an enabled input method and a recognition service
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo("com.google.android.googlequicksearchbox", "Ime", "Google", null)));
        ComponentName recogniser = new ComponentName("com.google.android.googlequicksearchbox", "Recogniser");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recogniser);
        // The component answers the RecognitionService.SERVICE_INTERFACE intent, so a query for
        // recognition services finds it.
        shadowOf(app.getPackageManager()).addIntentFilterForService(recogniser, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        KiKiAsrService service = new KiKiAsrService(new GoogleASREngine(app), new NamedEngine("kiki"), true,
                unused(SettingUseCase.class), () -> true);
        // On IPv6, and with a config that always answers true, the session goes to
        // GoogleASREngine.
        service.onCurrentIPType(IPType.IPv6);

        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            // UNDISPATCHED runs startListen on this thread until its first suspension, so the
            // recogniser session has started before onCancel is called.
            Deferred<Object> listen = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                    (s, c2) -> service.startListen(unused(ASRStateObserver.class), c2));
            service.onCancel();
            // If the session never ends, withTimeoutOrNull gives null after 5000 ms, and the
            // assertion below then fails showing "null".
            return TimeoutKt.withTimeoutOrNull(5000, (s, c3) -> listen.await(c3), c);
        });
        assertTrue(String.valueOf(result), result instanceof KErrorResult);
        // 120 is the cancel code that this test requires.
        assertEquals(120, ((KErrorResult) result).getErrorCode());
    }
}
