/*
 * Checks with Robolectric that UIGuidelineRepository fetches guideline hints, stores them in a
 * KeyValueDBServiceImpl and later answers from that store. The first test uses the real
 * UIGuidelineServiceImpl over BackendStandIn, and the second uses a lambda service held back by a
 * latch. Both poll the store because the cache keys can appear after getGuidelineText returns.
 */
package app.guideline3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.core.data.network.factory.NormalNetworkServiceFactory;
import ai.zalo.kiki.core.data.network.provider.ServiceProviderImpl;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import app.guideline.impl.UIGuidelineServiceImpl;
import app.guideline2.GuidelineItem;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** The guideline hints come from api/ui_guideline/config, are cached, and the hint is drawn from them. */
@RunWith(RobolectricTestRunner.class)
public class UIGuidelineRepositoryTest {
    @Test
    public void hintsAreFetchedCachedAndShown() throws Exception {
        BackendStandIn.start();
        // Koin is started before the repository is built and stopped in finally, so a failing test
        // leaves no global Koin context behind for the next startKoin to run into.
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            NormalNetworkServiceFactory factory = BackendStandIn.services(false, "kiki_app_url");
            KeyValueDBServiceImpl store = new KeyValueDBServiceImpl();
            UIGuidelineRepository repository = new UIGuidelineRepository(store,
                    new UIGuidelineServiceImpl(new ServiceProviderImpl(factory, factory, factory)));

            // The result is ignored; this call starts the fetch that the loop below waits on.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getGuidelineText(c));
            // It polls at most 100 times, 100 ms apart, which is about 10 seconds; if the key
            // never appears the loop just ends and the assertion below fails.
            for (int i = 0; i < 100 && !store.existValueOfKey("cached_guideline"); i++) {
                Thread.sleep(100);
            }
            assertTrue(store.getStrOfKey("cached_guideline", "").contains("Try: turn the volume up,2"));
            // This read comes after the cache is filled, so its hint should be drawn from the
            // cached entries.
            String hint = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getGuidelineText(c));
            assertTrue(hint, hint.startsWith("Try: "));
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    /** A hint whose text holds a comma is cached and read back whole. */
    @Test
    public void hintWithACommaIsReadBackFromTheCache() throws Exception {
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init());
        try {
            String text = "Try: \"open the map, then go home\"";
            CountDownLatch firstReadDone = new CountDownLatch(1);
            KeyValueDBServiceImpl store = new KeyValueDBServiceImpl();
            // The service blocks until firstReadDone counts down, and that happens only after the
            // first read returns. So that read must not wait for the service, or the test hangs.
            UIGuidelineRepository repository = new UIGuidelineRepository(store, c -> {
                try {
                    firstReadDone.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return new KSuccessResult<>(Collections.singletonList(new GuidelineItem(text, 1)));
            });

            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getGuidelineText(c));
            firstReadDone.countDown();
            // Waits for cached_time, up to 100 polls of 100 ms, so the read below sees the
            // completed write.
            for (int i = 0; i < 100 && !store.existValueOfKey("cached_time"); i++) {
                Thread.sleep(100);
            }
            assertEquals(text, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getGuidelineText(c)));
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
