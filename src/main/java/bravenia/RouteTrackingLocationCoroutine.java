/*
 * Coroutine body launched by RouteTrackingLogHandler.submit for one location fix. It checks the
 * fix against the handler's GpsFilter, turns an accepted fix into a RouteTrackingLog, adds it to
 * the shared buffer and counts it with the LogTracker, then flushes when the tracker says a send
 * is due. Running on the handler's single-task dispatcher keeps these steps ordered with other
 * location coroutines and with the reset flush.
 */
package bravenia;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteData;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteTrackingLog;
import ai.zalo.kiki.core.data.location.LocationType;

import kotlin.jvm.functions.Function2;

import android.location.Location;

import app.platform.AppUtils;

import kotlin.ResultKt;

import gpsfilter.GpsFilter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.car.speed_limit.action_log.handler.RouteTrackingLogHandler$onLocationChange$1", f = "RouteTrackingLogHandler.kt", l = {}, m = "invokeSuspend")
public final class RouteTrackingLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteTrackingLogHandler handler;
    // Fix and its type captured at launch, so the coroutine uses the values passed to submit even
    // if the caller reuses the Location later.
    public final Location location;
    public final LocationType locationType;

    public RouteTrackingLocationCoroutine(RouteTrackingLogHandler handler, Location location, LocationType locationType, Continuation<? super RouteTrackingLocationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.handler = handler;
        this.location = location;
        this.locationType = locationType;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RouteTrackingLogHandler routeTrackingLogHandler = this.handler;
        Location location = this.location;
        LocationType locationType = this.locationType;
        return (Continuation<Unit>) (Continuation) new RouteTrackingLocationCoroutine(routeTrackingLogHandler, location, locationType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RouteTrackingLocationCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The first read of the lazy creates the GpsFilter through RouteTrackingSessionProvider; a
        // null filter lets every fix through.
        GpsFilter filter = (GpsFilter) this.handler.pendingStateFlow.getValue();
        // A rejected fix returns early, before the tracker is told, so it neither counts toward
        // the send threshold nor enters the buffer.
        if (filter != null && !filter.accept(this.location, this.locationType)) {
            return Unit.INSTANCE;
        }
        RouteData routeData = AppUtils.toRouteData(this.location, this.locationType);
        RouteTrackingLog routeTrackingLog = new RouteTrackingLog(routeData, this.handler.sessionId, this.handler.actionLog);
        // The add goes through the synchronized list, so it cannot interleave with the snapshot
        // and clear in flushLogs.
        this.handler.logs.add(routeTrackingLog);
        this.handler.logTimer.onAddedLog();
        // Checked after onAddedLog so the new log counts toward this decision.
        if (this.handler.logTimer.shouldSendLog()) {
            RouteTrackingLogHandler.flushLogs(this.handler);
        }
        return Unit.INSTANCE;
    }
}
