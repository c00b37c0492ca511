/*
 * Holds the suspended state of dismissOrResetCounterIfNeeded, which has two suspension points.
 * label picks the point to resume at and result holds the resumed value. invokeSuspend stores the
 * result, flags the resumption and calls back into the function with itself.
 */
package struggle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleInteractorImpl", f = "UserStruggleInteractorImpl.kt", l = {310,
        311}, m = "dismissOrResetCounterIfNeeded")
public final class DismissOrResetCounterContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StruggleBannerInteractor interactor;

    public DismissOrResetCounterContinuation(StruggleBannerInteractor interactor,
                                             Continuation<? super DismissOrResetCounterContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= 0x80000000;
        // Passing itself lets the function pick up its label and saved interactor instead of
        // restarting.
        return StruggleBannerInteractor.dismissOrResetCounterIfNeeded(interactor, this);
    }

    // Keeps the interactor alive across the suspension points.
    public StruggleBannerInteractor savedInteractor;
}
