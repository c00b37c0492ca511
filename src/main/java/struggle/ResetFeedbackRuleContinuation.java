/*
 * Holds the suspended state of resetSendFeedbackRuleIfNeeded, which has three suspension points.
 * label picks the point to resume at, result holds the resumed value, and savedTimestamp and
 * savedInteractor keep locals alive between suspensions. invokeSuspend flags the call as a
 * resumption and re-enters the function with this object.
 */
package struggle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.user_statitics.UserStruggleInteractorImpl", f = "UserStruggleInteractorImpl.kt", l = {578, 588, 596}, m = "resetSendFeedbackRuleIfNeeded")
public final class ResetFeedbackRuleContinuation extends ContinuationImpl {
    public Object result;
    // A long local carried across a suspension point, not touched in this class itself.
    public long savedTimestamp;
    public int label;
    public StruggleBannerInteractor savedInteractor;

    public final StruggleBannerInteractor interactor;

    public ResetFeedbackRuleContinuation(StruggleBannerInteractor interactor,
                                         Continuation<? super ResetFeedbackRuleContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Passing itself lets the function restore its label and saved locals instead of starting
        // over.
        return StruggleBannerInteractor.resetSendFeedbackRuleIfNeeded(interactor, (Continuation) this);
    }
}
