/*
 * Timer task that, when it fires, resumes the continuation stored in its CrashMarker with false,
 * unless that continuation was already resumed.
 */
package app.effect;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutTask extends TimerTask {
    public final CrashMarker owner;

    public TimeoutTask(CrashMarker crashMarker) {
        super();
        this.owner = crashMarker;
    }

    @Override
    public final void run() {
        CrashMarker owner = this.owner;
        // compareAndSet on the shared resumed flag lets only the first caller proceed. The
        // continuation is therefore resumed at most once, whichever side flips the flag first.
        if (((AtomicBoolean) owner.resumed).compareAndSet(false, true)) {
            Continuation continuation = owner.myCont;
            if (continuation == null) {
                // myCont must be assigned before the timer can fire, otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("myCont");
                throw null;
            }
            ExtensionsKt.safeResume(continuation, Boolean.FALSE);
        }
    }
}
