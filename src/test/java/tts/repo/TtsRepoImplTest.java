package tts.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.core.app.KikiInfoDataProvider;
import ai.zalo.kiki.core.app.dao.AILabTTSDAOKtKt;
import ai.zalo.kiki.core.app.dao.AILabTTSHLSLinkDataDAO;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import app.melvenix.AudioData;
import app.melvenix.M3u8Downloader;
import java.io.File;
import java.lang.reflect.Proxy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The signed tts/stream request gives an HLS link, which the app turns to https and then fetches. */
@RunWith(RobolectricTestRunner.class)
public class TtsRepoImplTest {
    @Test
    public void signedRequestGivesHttpsLinkThatIsFetched() throws Exception {
        BackendStandIn.start();
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            NormalNetworkServiceFactory factory = BackendStandIn.services(true, "kiki_tts_url");
            // Every String-returning method of the provider answers "1" and every other method
            // answers null, so the repository gets a value for each text field it reads.
            KikiInfoDataProvider info = (KikiInfoDataProvider) Proxy.newProxyInstance(KikiInfoDataProvider.class.getClassLoader(),
                    new Class<?>[]{KikiInfoDataProvider.class}, (p, m, a) -> m.getReturnType() == String.class ? "1" : null);
            TtsRepoImpl repo = new TtsRepoImpl(new ServiceProviderImpl(factory, factory, factory),
                    "local-tts-key", "local-tts-secret", info, "car");

            // getTTSLinkFor is a suspend function, so Java passes the continuation c itself and
            // runBlocking waits for the result, which is a KResult rather than the link.
            Object link = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.getTTSLinkFor("xin chào", c));
            assertTrue(String.valueOf(link), link instanceof KSuccessResult);
            String url = ((AudioData.HLSAudio) ((KSuccessResult<?>) link).getData()).link;
            // The https prefix on the local port shows that the rewrite kept host and port and
            // changed only the scheme.
            assertTrue(url, url.startsWith("https://127.0.0.1:" + BackendStandIn.PORT + "/tts/hls/"));

            File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tts.mp3");
            // The download must succeed and write bytes into tts.mp3, so the rewritten https link
            // is actually fetchable and not just well-formed.
            Object fetched = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> M3u8Downloader.INSTANCE.download(url, out, c));
            assertTrue(String.valueOf(fetched), fetched instanceof KSuccessResult && out.length() > 0);
        } finally {
            // Stopping Koin here, even after a failed assertion, keeps this global context from
            // reaching the next test that calls startKoin.
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    /** Only the scheme of a plain-http link becomes https; "http" further on in the path stays. */
    @Test
    public void plainHttpLinkKeepsItsPath() {
        AILabTTSHLSLinkDataDAO dao = new AILabTTSHLSLinkDataDAO("http://127.0.0.1/tts/hls/http1.m3u8", 2, 1000, 7L);
        // A rewrite that replaced every "http" would turn the file name into "https1.m3u8", and
        // this assertion rules that out.
        assertEquals("https://127.0.0.1/tts/hls/http1.m3u8", AILabTTSDAOKtKt.mapToTTSLinkObject(dao).link);
    }
}
