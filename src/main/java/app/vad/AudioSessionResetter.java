/*
 * Resets per-session state when invoked with a flow collector. It empties the sample list it
 * shares with its creator, opens a new encoder session with the VAD's current start and end
 * delays, and then opens a new JNI session.
 */
package app.vad;

import java.util.List;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getAudioProcessFlow$1", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class AudioSessionResetter extends SuspendLambda implements Function2<Object, Object, Object> {
    // The list is held by reference, so clearing it also clears the creator's list.
    public final List<byte[]> localMutableSamples;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((AudioSessionResetter)(Object)this.create((FlowCollector)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public AudioSessionResetter(List<byte[]> list, KikiVadImp kikiVadImp, Continuation<? super AudioSessionResetter> continuation) {
        super(2, (Continuation)continuation);
        this.localMutableSamples = list;
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The collector argument is not kept; the new instance reuses the same list and VAD.
        return (Continuation<Unit>)(Continuation)new AudioSessionResetter(this.localMutableSamples, this.vad, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        this.localMutableSamples.clear();
        KikiVadImp kikiVadImp = this.vad;
        // The delays are read at this moment, so a change to them takes effect at the next reset.
        kikiVadImp.getEncoder().newSession(kikiVadImp.getStartDelay(), kikiVadImp.getEndDelay());
        kikiVadImp.getJniService().newSession();
        return Unit.INSTANCE;
    }
}
