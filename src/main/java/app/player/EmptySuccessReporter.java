/*
 * Holds a continuation and, on each invoke, resumes it through safeResume with a success result
 * whose value is an empty string; the callback itself returns Unit.
 */
package app.player;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptySuccessReporter extends Lambda implements Function0 {
    public final Continuation continuation;

    public EmptySuccessReporter(Continuation holder) {
        // The 0 passed to Lambda is this callback's arity: invoke has no parameters.
        super(0);
        this.continuation = holder;
    }

    @Override
    public final Object invoke() {
        // Only success is ever reported here, and the reported value is always the empty string.
        ExtensionsKt.safeResume(this.continuation, new KSuccessResult(""));
        return Unit.INSTANCE;
    }
}
