/*
 * Holds the state of a floating-button watcher: a key-value store resolved from Koin, a coroutine
 * scope on the Default dispatcher, a running flag and two job slots. stopWatcher clears the
 * running flag and cancels watchJob. Both lazies resolve on first use.
 */
package app.tormeza;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.SetsKt;
import timber.log.Timber;

public final class FloatingButtonService implements KoinComponent, CoroutineScope {
    // Package names of navigation apps
    public static final HashSet<String> MAP_PACKAGES = SetsKt.hashSetOf(new String[]{"com.google.android.apps.maps", "com.navitel", "com.vietmap.s1OBU", "com.vietmap.S2OBU", "vn.vietmap.live"});

    public final AtomicBoolean running = new AtomicBoolean(false);
    public Job watcher;
    public Job watchJob;

    public final Lazy keyValueDb;
    public final Lazy coroutineContext;

    public FloatingButtonService() {
        // NONE mode takes no lock, so concurrent first reads may each resolve the store.
        this.keyValueDb = LazyKt.lazy(LazyThreadSafetyMode.NONE, new KeyValueDbProvider(this));
        this.coroutineContext = LazyKt.lazy(ScopeContextFactory.INSTANCE);
    }

    public final void stopWatcher() {
        Timber.tag("FloatingButton");
        Timber.d("stop watcher");
        // compareAndSet lets only one caller stop a running watcher. When the flag is not set, it
        // returns before touching watchJob, and watcher is left as it is.
        if (!running.compareAndSet(true, false)) {
            return;
        }
        Job job = this.watchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.watchJob = null;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) coroutineContext.getValue();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
