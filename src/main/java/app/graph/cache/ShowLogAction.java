/*
 * Suspend lambda that carries a log message, a save flag and its MaxSpeedManager. Its body only
 * rethrows a failed resume result and then completes with Unit.
 */
package app.graph.cache;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.car.speed_limit.MaxSpeedManager$showLog$1", f = "MaxSpeedManager.kt", l = {}, m = "invokeSuspend")
public final class ShowLogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enableSave;
    public final String message;
    public final MaxSpeedManager this$0;

    public ShowLogAction(String str, boolean z, MaxSpeedManager maxSpeedManager, Continuation<? super ShowLogAction> continuation) {
        super(2, (Continuation) continuation);
        this.message = str;
        this.enableSave = z;
        this.this$0 = maxSpeedManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the message, the save flag and the manager into a new instance bound to the given
        // continuation.
        return (Continuation<Unit>) (Continuation) new ShowLogAction(this.message, this.enableSave, this.this$0, (Continuation) continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance through create, then returns Unit; throwOnFailure on Unit passes
        // through.
        create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
