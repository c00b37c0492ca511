/*
 * Coroutine body run for each Boolean from the network-health flow. It ignores the value and
 * activates the current VAD session with reason slow_network and a detail string holding the
 * health score and the configured threshold.
 */
package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVadImp$checkNetworkHealthActivationFlow$4", f = "KikiVadImp.kt", l = {}, m = "invokeSuspend")
public final class NetworkHealthLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KikiVadImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        boolean booleanValue = (Boolean)object;
        Continuation continuation = (Continuation)object2;
        return ((NetworkHealthLogger)(Object)this.create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public NetworkHealthLogger(KikiVadImp kikiVadImp, Continuation<? super NetworkHealthLogger> continuation) {
        super(2, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The Boolean is dropped here, so every element triggers the same activation.
        return (Continuation<Unit>)(Continuation)new NetworkHealthLogger(this.vad, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        KikiVadImp kikiVadImp = this.vad;
        // Example: a score that prints as 3 with a threshold of 5 gives the detail network health:
        // 3 - config: 5.
        kikiVadImp.activeCurrentSession("slow_network", "network health: " + kikiVadImp.getNetworkHealthScore() + " - config: " + kikiVadImp.getConfig().getNetworkHealthThreshold());
        return Unit.INSTANCE;
    }
}
