/*
 * Coroutine body that takes each audio chunk as a byte array and finishes at once with Unit;
 * neither the chunk nor the held KikiVadImp is read.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getAudioProcessFlow$10", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class AudioChunkNoOpCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object chunk;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        // The element must be a byte array; any other type fails on this cast before the body
        // runs.
        return ((AudioChunkNoOpCollector)(Object)this.create((byte[])object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public AudioChunkNoOpCollector(KikiVadImp vad, Continuation<? super AudioChunkNoOpCollector> continuation) {
        super(2, (Continuation)continuation);
        this.vad = vad;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        AudioChunkNoOpCollector collector = new AudioChunkNoOpCollector(this.vad, (Continuation)continuation);
        collector.chunk = object;
        return (Continuation<Unit>)(Continuation)collector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // throwOnFailure rethrows when the resume value is a failed Result, which is the only step
        // besides returning Unit.
        ResultKt.throwOnFailure(object);
        return Unit.INSTANCE;
    }
}
