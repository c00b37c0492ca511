/*
 * Continuation for the data source's suspending UI-state update. It keeps a SpeedTypeMarker state
 * and the data source across a suspension, and on resume stores the result and calls emitUiState
 * on the owner with itself.
 */
package speedlimit;

import app.onboarding3.SpeedTypeMarker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.speedlimit.SpeedLimitDataSourceImpl", f = "SpeedLimitDataSourceImpl.kt", l = 382, m = "setUISpeedLimit")
public final class SetUISpeedLimitContinuation extends ContinuationImpl {
    public SpeedTypeMarker state;
    public Object result;
    public int labelBits;
    public SpeedLimitDataSourceImpl dataSource;
    public final SpeedLimitDataSourceImpl owner;

    public SetUISpeedLimitContinuation(SpeedLimitDataSourceImpl dataSource, Continuation continuation) {
        super(continuation);
        this.owner = dataSource;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // labelBits plays the part that label plays in the other continuations, and setting its
        // sign bit marks a resume.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.emitUiState(null, this);
    }
}
