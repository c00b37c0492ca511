/*
 * Holds the suspended state of CompoundCommandHandler.execute between suspension points. On
 * resume, invokeSuspend stores the result and sets the sign bit of label, so that execute sees it
 * is resuming with this object. It then calls execute with a null argument, and execute reads its
 * state from here.
 */
package app.compound.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(
        f = "CompoundCommandHandler.kt",
        l = {61},
        m = "execute",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.CompoundCommandHandler"
)
public final class ExecuteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CompoundCommandHandler handler;

    public ExecuteContinuation(CompoundCommandHandler compoundCommandHandler, Continuation<? super ExecuteContinuation> continuation) {
        super((Continuation) continuation);
        this.handler = compoundCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.execute(null, this);
    }
}
