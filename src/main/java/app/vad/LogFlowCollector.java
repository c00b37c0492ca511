/*
 * Coroutine body that forwards each string from the VAD's log flow to the VAD's log method, using
 * one fresh instance per message.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getLogFlow$1", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class LogFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object message;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Elements must be strings; create copies the value into a new instance before the body
        // runs.
        return ((LogFlowCollector)(Object)this.create((String)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public LogFlowCollector(KikiVadImp kikiVadImp, Continuation<? super LogFlowCollector> continuation) {
        super(2, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        LogFlowCollector collector = new LogFlowCollector(this.vad, (Continuation)continuation);
        // The message is stored on the new instance, not on this one, so the template instance
        // stays empty.
        collector.message = object;
        return (Continuation<Unit>)(Continuation)collector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed resume value is rethrown before logging, so a failure never reaches vad.log.
        ResultKt.throwOnFailure(object);
        String text = (String)this.message;
        this.vad.log(text);
        return Unit.INSTANCE;
    }
}
