package app.directive.intent;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single-use wait: fired is never reset, so after one resume or timeout the waiter ignores further
 * results.
 */
public final class BroadcastWaiter {
    public sj.h_2 continuation;
    public final AtomicBoolean fired = new AtomicBoolean(false);

    /**
     * The timer is scheduled before the continuation is stored. The timer thread is non-daemon.
     */
    public final Object awaitWithTimeout(long timeoutMillis, sj.d_2 completion) {
        sj.h_2 safeContinuation = new sj.h_2<>(a.f_2.e(completion));
        Timer timer = new Timer("broadcast_wait", false);
        timer.schedule(new WaitTimeoutTask(this), timeoutMillis);
        this.continuation = safeContinuation;
        return safeContinuation.a();
    }

    public final void resume(int code) throws IllegalStateException {
        // The first caller to flip fired wins, and a later result or timeout does nothing.
        if (this.fired.compareAndSet(false, true)) {
            sj.h_2 myCont = this.continuation;
            if (myCont != null) {
                ExtensionsKt.safeResume(myCont, code);
                return;
            }
            bk.m_2.l("myCont");
            throw null;
        }
    }
}
