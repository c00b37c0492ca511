/*
 * Holds the suspended state of getDefaultValue, which has one suspension point. result carries the
 * resumed value and savedValue keeps a local alive across the suspension. invokeSuspend flags the
 * call as a resumption and re-enters the function with this object.
 */
package struggle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleInteractorImpl", f = "UserStruggleInteractorImpl.kt", l = 840, m = "getDefaultValue")
public final class DefaultValueContinuation<T> extends ContinuationImpl {
    public int label;
    public Object savedValue;
    public Object result;

    public final StruggleBannerInteractor interactor;

    public DefaultValueContinuation(StruggleBannerInteractor interactor,
                                    Continuation<? super DefaultValueContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null for both middle arguments, so on this path any needed values must
        // come from this object's fields.
        return StruggleBannerInteractor.getDefaultValue(interactor, null, null, (Continuation) this);
    }
}
