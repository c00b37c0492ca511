/*
 * Coroutine body that sends its ScreenSessionLog's log when it runs and completes with Unit.
 * create makes a fresh instance tied to the same owner for each start. invoke chains create and
 * invokeSuspend, so a single call builds the body and runs it straight through without suspending.
 */
package app.autolog;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.auto.log.autolog.ScreenLog$onEndScreen$1", f = "ScreenLog.kt", l = {}, m = "invokeSuspend")
public final class OnEndScreenContinuation extends SuspendLambda implements Function2 {

    public final ScreenSessionLog owner;

    public OnEndScreenContinuation(ScreenSessionLog screenLog2, Continuation<? super OnEndScreenContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.owner = screenLog2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored, because the body needs only the owner.
        return (Continuation) new OnEndScreenContinuation(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((OnEndScreenContinuation) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, so sendLog is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.owner.sendLog();
        return Unit.INSTANCE;
    }
}
