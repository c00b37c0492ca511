package app.vad;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.core.vad_offline.KikiVADImp$checkNetworkHealthActivationFlow$4", f = "KikiVADImp.kt", l = {}, m = "invokeSuspend")
public final class NetworkHealthLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KikiVADImp vad;

    @Override
    public final Object invoke(Object object, Object object2) {
        boolean booleanValue = (Boolean)object;
        Continuation continuation = (Continuation)object2;
        return ((NetworkHealthLogger)(Object)this.create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public NetworkHealthLogger(KikiVADImp kikiVadImp, Continuation<? super NetworkHealthLogger> continuation) {
        super(2, (Continuation)continuation);
        this.vad = kikiVadImp;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new NetworkHealthLogger(this.vad, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        KikiVADImp kikiVadImp = this.vad;
        // Activates a session tagged "slow_network". The description holds the last measured
        // network health and the current config, both read at the moment this runs.
        kikiVadImp.activeCurrentSession("slow_network", "network health: " + kikiVadImp.lastNetworkHealth + " - config: " + kikiVadImp.config.describe());
        return Unit.INSTANCE;
    }
}
