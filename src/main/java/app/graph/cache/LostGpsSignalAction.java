/*
 * Coroutine body for a lost GPS signal. It reports DoneState to the manager's callback and then
 * logs the event through logAsync.
 */
package app.graph.cache;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.mapcache.ServiceState;

@DebugMetadata(c = "ai.zalo.kiki.car.speed_limit.MaxSpeedManager$lostGPSSignalFlow$2$1$3", f = "MaxSpeedManager.kt", l = {}, m = "invokeSuspend")
public final class LostGpsSignalAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MaxSpeedManager manager;

    public LostGpsSignalAction(MaxSpeedManager maxSpeedManager, Continuation<? super LostGpsSignalAction> continuation) {
        super(2, (Continuation) continuation);
        this.manager = maxSpeedManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Returns a fresh copy bound to the same manager, so each run of the lambda has its own
        // continuation state.
        return (Continuation<Unit>) (Continuation) new LostGpsSignalAction(this.manager, (Continuation) continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Ignores its first argument and runs the body at once, with Unit as the resumed result.
        return ((LostGpsSignalAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so in that case neither the
        // callback nor the log runs.
        ResultKt.throwOnFailure(obj);
        MaxSpeedManager maxSpeedManager = this.manager;
        maxSpeedManager.callback.onManagerState(ServiceState.DoneState.instance);
        maxSpeedManager.logAsync("Lost GPS signal");
        return Unit.INSTANCE;
    }
}
