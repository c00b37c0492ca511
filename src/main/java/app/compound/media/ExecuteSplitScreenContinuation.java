/*
 * Holds the state of executeInSplitScreen across its single suspension point. On resume,
 * invokeSuspend stores the result and sets the sign bit of label to flag the resumption, then
 * calls back into executeInSplitScreen on the same handler.
 */
package app.compound.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(
        f = "CompoundCommandHandler.kt",
        l = {252},
        m = "executeInSplitScreen",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.CompoundCommandHandler"
)
public final class ExecuteSplitScreenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CompoundCommandHandler handler;

    public ExecuteSplitScreenContinuation(CompoundCommandHandler compoundCommandHandler, Continuation<? super ExecuteSplitScreenContinuation> continuation) {
        super((Continuation) continuation);
        this.handler = compoundCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null is passed for all seven other arguments, leaving this continuation as the carrier
        // of the call's state.
        return this.handler.executeInSplitScreen(null, null, null, null, null, null, null, this);
    }
}
