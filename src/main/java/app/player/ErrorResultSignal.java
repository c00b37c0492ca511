package app.player;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a playback exception into an error result for the waiting coroutine. A null exception
 * fails the check first.
 */
public final class ErrorResultSignal extends Lambda implements Function1 {
    public final Continuation<KResult<? extends Object>> continuation;

    public ErrorResultSignal(SafeContinuation holder) {
        super(1);
        this.continuation = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        // The 0 and mask 2 make the second KErrorResult parameter take its default.
        ExtensionsKt.safeResume(this.continuation, new KErrorResult(exc, 0, 2, null));
        return Unit.INSTANCE;
    }
}
