/*
 * Coroutine body launched by RouteTrackingLogHandler.reset that sends every buffered
 * route-tracking log at once. It runs on the handler's single-task dispatcher, so it is ordered
 * with the location coroutines that add to the same list.
 */
package bravenia;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.car.speed_limit.action_log.handler.RouteTrackingLogHandler$destroy$1", f = "RouteTrackingLogHandler.kt", l = {}, m = "invokeSuspend")
public final class RouteTrackingDestroyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The handler whose buffer is flushed; it is also the scope the coroutine was launched in.
    public final RouteTrackingLogHandler handler;

    public RouteTrackingDestroyCoroutine(RouteTrackingLogHandler handler, Continuation<? super RouteTrackingDestroyCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.handler = handler;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RouteTrackingDestroyCoroutine(this.handler, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RouteTrackingDestroyCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; there is no suspension point, so
        // the body runs straight through.
        ResultKt.throwOnFailure(obj);
        // Calls flushLogs without asking shouldSendLog, so logs go out even when the tracker's
        // threshold has not been reached.
        RouteTrackingLogHandler.flushLogs(this.handler);
        return Unit.INSTANCE;
    }
}
