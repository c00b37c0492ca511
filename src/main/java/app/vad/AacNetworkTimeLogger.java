/*
 * Coroutine body run for each timing pair from the audio flow. It reads the pair's second element
 * as a millisecond count, writes it to the VAD log, and sends it as a vad_network_time analytics
 * event with one time parameter. The pair's first element is not read.
 */
package app.vad;

import ai.zalo.kiki.core.data.firebase.FirebaseAnalyticsKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Pair;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$getAudioProcessFlow$11$6", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class AacNetworkTimeLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object timing;
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((AacNetworkTimeLogger)(Object)this.create((Pair)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    public AacNetworkTimeLogger(KikiVadImp kikiVadImp, Continuation<? super AacNetworkTimeLogger> continuation) {
        super(2, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        AacNetworkTimeLogger logger = new AacNetworkTimeLogger(this.vad, (Continuation)continuation);
        // Each element gets a fresh instance from create, so the pair stored here belongs to one
        // run only.
        logger.timing = object;
        return (Continuation<Unit>)(Continuation)logger;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        Pair pair = (Pair)this.timing;
        // Example: a second element of 120 gives the log line aac_to_network: 120ms and an event
        // parameter time = 120.
        String message = "aac_to_network: " + ((Number)pair.getSecond()).longValue() + "ms";
        this.vad.log(message);
        long longValue = ((Number)pair.getSecond()).longValue();
        Pair[] params = new Pair[1];
        Long time = longValue;
        params[0] = new Pair<>("time", time);
        FirebaseAnalyticsKt.logFirebaseEvent("vad_network_time", params);
        return Unit.INSTANCE;
    }
}
