/*
 * Suspends a coroutine until either resume hands it an int code or a timer fires with -2,
 * whichever comes first. The fired flag picks the single winner. The monitor on this guards the
 * timer field, so resume can cancel a timer that awaitWithTimeout has just scheduled.
 */
package app.directive.intent;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BroadcastWaiter {
    public volatile SafeContinuation continuation;
    public final AtomicBoolean fired = new AtomicBoolean(false);
    private Timer timer;

    /**
     * The continuation is stored before the timer is scheduled. The timer thread is non-daemon.
     */
    public final Object awaitWithTimeout(long timeoutMillis, Continuation completion) {
        SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(completion));
        this.continuation = safeContinuation;
        synchronized (this) {
            // If resume has already won, no timer is created at all.
            if (!this.fired.get()) {
                Timer timer = new Timer("broadcast_wait", false);
                timer.schedule(new WaitTimeoutTask(this), timeoutMillis);
                this.timer = timer;
            }
        }
        // Returns the code at once when the continuation was already resumed; otherwise returns
        // the suspended marker.
        return safeContinuation.getOrThrow();
    }

    public final void resume(int code) throws IllegalStateException {
        // Only the first of resume or the timeout task gets past this check, and any later call
        // does nothing.
        if (this.fired.compareAndSet(false, true)) {
            synchronized (this) {
                if (this.timer != null) {
                    this.timer.cancel();
                }
            }
            SafeContinuation myCont = this.continuation;
            if (myCont != null) {
                ExtensionsKt.safeResume(myCont, code);
                return;
            }
            // Throws when no continuation was stored, which happens if resume runs before
            // awaitWithTimeout.
            Intrinsics.throwUninitializedPropertyAccessException("myCont");
            throw null;
        }
    }
}
