/*
 * Coroutine body that hands each audio chunk to the JNI service's inputNewData, using one fresh
 * instance per chunk.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getAudioProcessFlow$4", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class VadInputForwarder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object chunk;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Elements must be byte arrays; create stores the value on a new instance before the body
        // runs.
        return ((VadInputForwarder)(Object)this.create((byte[])object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public VadInputForwarder(KikiVadImp vad, Continuation<? super VadInputForwarder> continuation) {
        super(2, (Continuation)continuation);
        this.vad = vad;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        VadInputForwarder forwarder = new VadInputForwarder(this.vad, (Continuation)continuation);
        forwarder.chunk = object;
        return (Continuation<Unit>)(Continuation)forwarder;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed resume value is rethrown before any data is forwarded.
        ResultKt.throwOnFailure(object);
        byte[] data = (byte[])this.chunk;
        // The array is passed exactly as received; no copy is made in this body.
        this.vad.getJniService().inputNewData(data);
        return Unit.INSTANCE;
    }
}
