/*
 * Acts as a no-argument completion callback: invoking it resumes the captured continuation with an
 * empty-string KSuccessResult and returns Unit.
 */
package app.player;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptySuccessSignal extends Lambda implements Function0 {
    public final Continuation $continuation;

    public EmptySuccessSignal(Continuation continuation) {
        // Lambda is told the arity is 0, as Function0 requires.
        super(0);
        this.$continuation = continuation;
    }

    public final Object invoke() {
        // Each invoke builds a new result object, and its value is always the empty string.
        ExtensionsKt.safeResume($continuation, new KSuccessResult(""));
        return Unit.INSTANCE;
    }
}
