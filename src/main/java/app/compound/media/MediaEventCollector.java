/*
 * Suspend lambda that takes an ExecuteResult and a continuation. It logs the result at debug level
 * under the tag XVV and returns Unit without other effects.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MediaAppHandler$suspendUntilMediaEvent$6", f = "MediaAppHandler.kt", l = {}, m = "invokeSuspend")
public final class MediaEventCollector extends SuspendLambda implements Function2 {
    public Object result;

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance that holds the ExecuteResult in result, and the body then
        // runs once with Unit as its resume value.
        return ((MediaEventCollector) (Object) create((ExecuteResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is logged.
        ResultKt.throwOnFailure(obj);
        ExecuteResult executeResult = (ExecuteResult) this.result;
        Timber.LogForest logForest = Timber.forest;
        logForest.setTag("XVV");
        logForest.debug("onEach: " + executeResult);
        return Unit.INSTANCE;
    }

    public MediaEventCollector(Continuation<? super MediaEventCollector> continuation) {
        // The arity of 2 counts the ExecuteResult and the continuation.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets its own instance, so result is never shared between two invocations.
        MediaEventCollector mediaEventCollector = new MediaEventCollector((Continuation) continuation);
        mediaEventCollector.result = obj;
        return (Continuation<Unit>) (Continuation) mediaEventCollector;
    }
}
