/*
 * Coroutine body run for each Boolean; it ignores the value and logs the status text of the
 * current AsrStatusEvent in the VAD's status flow.
 */
package app.vad;

import app.status.AsrStatusEvent;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$initVad$4", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class VadStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        boolean booleanValue = (Boolean)object;
        Continuation continuation = (Continuation)object2;
        return ((VadStateObserver)(Object)this.create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public VadStateObserver(KikiVadImp kikiVadImp, Continuation<? super VadStateObserver> continuation) {
        super(2, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The incoming Boolean is not kept, so the body cannot tell true from false.
        return (Continuation<Unit>)(Continuation)new VadStateObserver(this.vad, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        KikiVadImp kikiVadImp = this.vad;
        // Reads the flow's value when the body runs, so the logged status may differ from the one
        // that was current when the Boolean was emitted.
        kikiVadImp.log(((AsrStatusEvent)kikiVadImp.getStatusFlow().getValue()).status);
        return Unit.INSTANCE;
    }
}
