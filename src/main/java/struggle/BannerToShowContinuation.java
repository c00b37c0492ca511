/*
 * Holds the suspended state of getBannerToShowWhenSessionStart, which has three suspension points.
 * label says where to resume and result holds the value resumed with. The saved fields keep that
 * function's locals alive across suspensions. invokeSuspend records the result, flags the call as
 * a resumption and re-enters the function with this object.
 */
package struggle;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleInteractorImpl", f = "UserStruggleInteractorImpl.kt", l = {386,
        395, 416}, m = "getBannerToShowWhenSessionStart")
public final class BannerToShowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StruggleBannerInteractor interactor;

    public BannerToShowContinuation(StruggleBannerInteractor interactor,
                                    Continuation<? super BannerToShowContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= 0x80000000;
        // Passing itself lets the function find its label and saved locals instead of starting
        // afresh.
        return StruggleBannerInteractor.getBannerToShowWhenSessionStart(interactor, this);
    }

    // These saved locals, from the interactor through the iterator, are not read or written in
    // this class itself.
    public StruggleBannerInteractor savedInteractor;
    public int savedIndex;
    public Object savedValue;
    public Object savedItem;
    public String savedTag;
    public Iterator savedIterator;
}
