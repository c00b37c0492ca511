/*
 * Holds the state of executeSequentially across its three suspension points. On resume,
 * invokeSuspend stores the incoming result and sets the sign bit of label, which marks a
 * resumption. It then re-enters the static executeSequentially with this continuation in place of
 * the real arguments.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import android.content.Context;
import android.content.Intent;

import app.compound.state.CommandState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(
        f = "CompoundCommandHandler.kt",
        l = {287, 292, 297},
        m = "executeSequentially",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.CompoundCommandHandler"
)
public final class ExecuteSequentiallyContinuation extends ContinuationImpl {
    // These fields keep executeSequentially's locals alive between suspensions: the result so far,
    // the handler, the command, the context, the intent, the text and the state.
    public ExecuteResult executeResult;
    public Object result;
    public int label;
    public CompoundCommandHandler self;
    public CompoundCommand command;
    public Context context;
    public Intent intent;
    public String text;
    public CommandState state;
    public final CompoundCommandHandler handler;

    public ExecuteSequentiallyContinuation(CompoundCommandHandler compoundCommandHandler, Continuation<? super ExecuteSequentiallyContinuation> continuation) {
        super((Continuation) continuation);
        this.handler = compoundCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CompoundCommandHandler.executeSequentially(this.handler, null, null, null, null, null, null, null, this);
    }
}
