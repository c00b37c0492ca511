package app.tormeza;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import sm.b2_2;
import sm.h1_2;
import sm.m1_2;

/**
 * Koin-aware holder of the floating-button watcher state. It is also a coroutine scope whose
 * context comes from ScopeContextFactory.
 */
public final class FloatingButtonService implements KoinComponent, CoroutineScope {
    // Package names of navigation apps
    public static final HashSet<String> MAP_PACKAGES = aa.l_2.e(new String[]{"com.google.android.apps.maps", "com.navitel", "com.vietmap.s1OBU", "com.vietmap.S2OBU", "vn.vietmap.live"});

    public final AtomicBoolean running = new AtomicBoolean(false);
    public h1_2 watcher;
    public b2_2 watchJob;

    public final Lazy keyValueDb;
    public final nj.l_2 coroutineContext;

    public FloatingButtonService() {
        // Held as a Lazy, so KeyValueDBService is resolved from Koin only when the value is first
        // read.
        this.keyValueDb = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new KeyValueDbProvider(this));
        this.coroutineContext = kotlin.LazyKt.lazy(ScopeContextFactory.INSTANCE);
    }

    public final void stopWatcher() {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("FloatingButton");
        logger.d("stop watcher");
        // Only the call that flips running from true to false cancels the job. Repeated or
        // concurrent stops return early, after logging.
        if (!running.compareAndSet(true, false)) {
            return;
        }
        m1_2 job = this.watchJob;
        if (job != null) {
            job.e(null);
        }
        this.watchJob = null;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) coroutineContext.getValue();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.a_3.a();
    }
}
