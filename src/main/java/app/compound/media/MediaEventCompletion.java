package app.compound.media;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.DebugMetadata;
import app.coroutines.SuspendLambda;
import app.functions.Function3;
import app.log.Log2;
import app.result.ResultKt;

/**
 * Completion callback that logs the ending cause under the "XVV" tag. The cause may be null, and
 * nothing is rethrown.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MediaAppHandler$suspendUntilMediaEvent$7", f = "MediaAppHandler.kt", l = {}, m = "invokeSuspend")
public final class MediaEventCompletion extends SuspendLambda implements Function3 {
    public Throwable cause;

    @Override // app.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is ignored. Only the cause is kept, in a new instance for every call.
        Throwable th = (Throwable) obj2;
        MediaEventCompletion mediaEventCompletion = new MediaEventCompletion((Continuation) obj3);
        mediaEventCompletion.cause = th;
        return mediaEventCompletion.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Throwable th = this.cause;
        Log2.LogForest logForest = Log2.forest;
        logForest.setTag("XVV");
        logForest.debug("onCompletion " + th);
        return Unit.INSTANCE;
    }

    public MediaEventCompletion(Continuation<? super MediaEventCompletion> continuation) {
        super(3, (Continuation) continuation);
    }
}
