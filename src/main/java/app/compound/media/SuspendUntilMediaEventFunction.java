/*
 * Suspend lambda of three arguments that merges a media result and a flag. Each invoke builds a
 * new instance holding the result and flag, then runs it at once with Unit. invokeSuspend logs
 * both values and maps one case to null, which the caller can treat as no outcome yet.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

@DebugMetadata(
        f = "MediaAppHandler.kt",
        l = {},
        m = "invokeSuspend",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MediaAppHandler$suspendUntilMediaEvent$5"
)
public final class SuspendUntilMediaEventFunction extends SuspendLambda implements Function3 {

    public ExecuteResult result;
    public Boolean flag;

    public SuspendUntilMediaEventFunction(Continuation<? super SuspendUntilMediaEventFunction> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        ResultKt.throwOnFailure(outcome);
        ExecuteResult result = this.result;
        Boolean flag = this.flag;
        Timber.forest.setTag("XVV");
        Timber.forest.debug(result + ", " + flag);
        // Only SUCCESS with flag exactly FALSE gives null. A null or TRUE flag, or any other
        // result, returns result unchanged; (SUCCESS, null), for example, returns SUCCESS.
        if (result == ExecuteResult.SUCCESS && Intrinsics.areEqual(flag, Boolean.FALSE)){
            return null;
        } else {
            return result;
        }
    }

    @Override
    public final Object invoke(Object result, Object flag, Object continuation) {
        // A new instance per call keeps result and flag from being shared between concurrent
        // invocations.
        SuspendUntilMediaEventFunction function = new SuspendUntilMediaEventFunction((Continuation) continuation);
        function.result = (ExecuteResult) result;
        function.flag = (Boolean) flag;
        return function.invokeSuspend(Unit.INSTANCE);
    }
}
