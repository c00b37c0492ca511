/*
 * Suspend lambda with three arguments that logs the Throwable it receives, at debug level under
 * the tag XVV. The message prints null when it gets no Throwable.
 */
package app.compound.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import timber.log.Timber;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MediaAppHandler$suspendUntilMediaEvent$7", f = "MediaAppHandler.kt", l = {}, m = "invokeSuspend")
public final class MediaEventCompletion extends SuspendLambda implements Function3 {
    public Throwable cause;

    @Override // app.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the second argument, the Throwable, is kept. A new instance is built directly
        // rather than through create, and then runs once with Unit.
        Throwable th = (Throwable) obj2;
        MediaEventCompletion mediaEventCompletion = new MediaEventCompletion((Continuation) obj3);
        mediaEventCompletion.cause = th;
        return mediaEventCompletion.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the log call.
        ResultKt.throwOnFailure(obj);
        Throwable th = this.cause;
        Timber.LogForest logForest = Timber.forest;
        logForest.setTag("XVV");
        logForest.debug("onCompletion " + th);
        return Unit.INSTANCE;
    }

    public MediaEventCompletion(Continuation<? super MediaEventCompletion> continuation) {
        // The arity of 3 counts the two values and the continuation.
        super(3, (Continuation) continuation);
    }
}
