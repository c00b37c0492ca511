/*
 * Converts a failure into a resumption: invoke casts its argument to Exception, wraps it in a
 * KErrorResult with the default message and resumes the held continuation with it.
 */
package app.player;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KErrorResultKt;
import ai.zalo.kiki.core.data.type.KResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorResultSignal extends Lambda implements Function1 {
    public final Continuation continuation;

    public ErrorResultSignal(Continuation holder) {
        // The 1 given to Lambda is the arity of this one-argument callback.
        super(1);
        this.continuation = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Exception argument throws ClassCastException here, before the null check runs.
        Exception exc = (Exception) obj;
        // A null exception throws at this check, so the continuation is not resumed by this call.
        Intrinsics.checkNotNullParameter(exc, "it");
        // The second KErrorResult parameter is its default.
        ExtensionsKt.safeResume(this.continuation, new KErrorResult(exc, KErrorResultKt.DEFAULT_ERROR_MSG));
        return Unit.INSTANCE;
    }
}
