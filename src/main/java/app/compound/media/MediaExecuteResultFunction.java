/*
 * Suspend lambda of one argument that launches a media intent. invoke builds a fresh copy through
 * create, bound to the given completion, and starts it with Unit. invokeSuspend then first
 * rethrows a failed result, fetches the handler's media handler and calls the static
 * MediaAppHandler.executeIntent with the captured context and intent.
 */
package app.compound.media;

import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(
        f = "CompoundCommandHandler.kt",
        l = {},
        m = "invokeSuspend",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.CompoundCommandHandler$executeSequentially$mediaExecuteResult$result$1"
)
public final class MediaExecuteResultFunction extends SuspendLambda implements Function1 {
    public final CompoundCommandHandler owner;
    public final Context context;
    public final Intent intent;

    public MediaExecuteResultFunction(CompoundCommandHandler compoundCommandHandler, Context context, Intent intent, Continuation<? super MediaExecuteResultFunction> continuation) {
        super(1, (Continuation) continuation);
        this.owner = compoundCommandHandler;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.owner.getMediaHandler();
        // Null goes in as the third argument. Whatever executeIntent returns, including a
        // suspension marker, becomes the lambda's result.
        return MediaAppHandler.executeIntent(this.context, this.intent, null);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        // Each start gets a new instance carrying the same owner, context and intent, so one
        // lambda can be invoked more than once.
        return (Continuation) (new MediaExecuteResultFunction(this.owner, this.context, this.intent, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object completion) {
        return ((MediaExecuteResultFunction) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
