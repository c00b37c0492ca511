package voice.asr.impl;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.core.app.config.logic.DirtyConfig;
import ai.zalo.kiki.core.app.logging.system_log.IPType;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import app.result.TextResult;
import app.streaming.StreamingServiceImpl;
import java.lang.reflect.Proxy;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import vad.VADListener;

/** J9: each listening session picks its engine: the streaming engine on IPv4, the one the config names on IPv6. */
@RunWith(RobolectricTestRunner.class)
public class KiKiAsrServiceTest {
    /** An engine that answers every session with its own name. */
    static final class NamedEngine implements ASREngine {
        final String name;
        NamedEngine(String name) { this.name = name; }
        public KikiVADInterface getVADInterface() { return null; }
        public String type() { return name; }
        public Object listen(ASRStateObserver observer, Continuation<? super ai.zalo.kiki.core.data.type.KResult<? extends TextResult>> c) {
            return new KSuccessResult<>(new TextResult(name, 0));
        }
        public void stopListen() {}
        public boolean isASRRunning() { return false; }
        public void setVADInterface(KikiVADInterface vadInterface, VADListener listener) {}
    }

    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    private static String listen(KiKiAsrService service) throws InterruptedException {
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> service.startListen(unused(ASRStateObserver.class), c));
        return (String) ((KSuccessResult<?>) result).getData();
    }

    @Test
    public void engineIsChosenForEachSession() throws Exception {
        boolean[] configSaysGoogle = {true};
        DirtyConfig config = () -> configSaysGoogle[0];
        KiKiAsrService service = new KiKiAsrService(new NamedEngine("google"), new NamedEngine("kiki"), true,
                unused(SettingUseCase.class), config);

        try {
            assertEquals("kiki", listen(service));
            service.onCurrentIPType(IPType.IPv6);
            assertEquals("google", listen(service));
            assertEquals("google", service.engine().type());
            configSaysGoogle[0] = false;
            assertEquals("kiki", listen(service));
        } finally {
            StreamingServiceImpl.Companion.setUseStoredUrl(false); // the IPv6 session set the shared flag
        }
    }
}
