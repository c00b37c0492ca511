/*
 * Saved suspension state for KikiVADImpKt.suspendMeasurePerformance: the start time, the last
 * resume result and a state word.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

import performance.KikiVADImpKt;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVADImpKt", f = "KikiVadImp.kt", l = 615, m = "suspendMeasurePerformance")
public final class MeasurePerformanceContinuation<T> extends ContinuationImpl {
    /**
     * Kept here so the start time survives suspension.
     */
    public long startTime;
    public Object result;
    public int state;

    public MeasurePerformanceContinuation(Continuation<? super MeasurePerformanceContinuation> continuation) {
        super((Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resume value on this object before re-entering the function with this object
        // as the continuation.
        this.result = object;
        // marks the call as a resumption of the suspended function
        this.state |= Integer.MIN_VALUE;
        return KikiVADImpKt.suspendMeasurePerformance(null, this);
    }
}
