/*
 * Timer task that ends a BroadcastWaiter's wait with the timeout code once its scheduled delay
 * passes.
 */
package app.directive.intent;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import java.util.TimerTask;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.internal.Intrinsics;

public final class WaitTimeoutTask extends TimerTask {
    public final BroadcastWaiter owner;

    public WaitTimeoutTask(BroadcastWaiter owner) {
        this.owner = owner;
    }

    // Resumes the waiter with -2 unless a result has already resumed it.
    public void run() {
        // It shares the fired flag with BroadcastWaiter.resume, so only one of the two resumes the
        // continuation.
        if (this.owner.fired.compareAndSet(false, true)) {
            SafeContinuation myCont = this.owner.continuation;
            if (myCont != null) {
                ExtensionsKt.safeResume(myCont, -2);
                return;
            }
            // Throws when the owner has no stored continuation.
            Intrinsics.throwUninitializedPropertyAccessException("myCont");
            throw null;
        }
    }
}
