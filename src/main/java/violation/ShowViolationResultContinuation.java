/*
 * Coroutine continuation for the suspending showViolationResults of TrafficViolationChecker.
 * Across a suspension it keeps that function's saved locals in L$0 to L$2, the resume point in
 * label and the value it resumes with in result.
 */
package violation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import scopes.WorkScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.violation.CheckTrafficViolationServiceImpl", f = "CheckTrafficViolationServiceImpl.kt", l = {283}, m = "showViolationResult")
public final class ShowViolationResultContinuation extends ContinuationImpl {
    public TrafficViolationChecker L$0;
    public WorkScope L$1;
    public Continuation L$2;
    public int label;
    public Object result;
    public final TrafficViolationChecker service;

    public ShowViolationResultContinuation(TrafficViolationChecker service, Continuation<? super ShowViolationResultContinuation> $completion) {
        super((Continuation) $completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this as a resumption, so showViolationResults reuses
        // this object instead of making a new continuation.
        this.label |= Integer.MIN_VALUE;
        // Re-enters showViolationResults with this continuation; the other arguments are null
        // because the call resumes from the state saved in this object.
        return TrafficViolationChecker.showViolationResults(this.service, null, null, null, null, null, null, this);
    }
}
