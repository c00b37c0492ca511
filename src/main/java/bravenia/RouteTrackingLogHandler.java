/*
 * Buffers route-tracking logs for one session and sends them in batches. submit launches
 * RouteTrackingLocationCoroutine per fix, which filters the fix, adds a log and flushes when the
 * LogTracker says a send is due; reset launches RouteTrackingDestroyCoroutine, which flushes
 * unconditionally. flushLogs drains the shared list under its lock and sends the snapshot as one
 * encrypted multi-log. Both coroutines run in this handler's scope, whose context is a single-task
 * IO dispatcher, so they execute one after another.
 */
package bravenia;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogEncryptor;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteTrackingLog;
import ai.zalo.kiki.core.app.logging.actionlogv2.multiple_log.MultipleLogContent;

import android.content.Context;

import kotlin.LazyKt;

import app.log.AppLog;

import kotlin.jvm.internal.Intrinsics;

import app.tracking.LogConfig;
import app.tracking.LogTracker;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import android.location.Location;
import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;
import ai.zalo.kiki.core.data.location.LocationType;

public final class RouteTrackingLogHandler implements CoroutineScope {
   public final ActionLogV2 actionLog;
   public final Context context;
   public final LogTracker logTimer;
   /**
    * Shared buffer, synchronized because flushLogs locks on it to drain it.
    */
   public final List<RouteTrackingLog> logs;
   /**
    * Despite its name, this lazy yields the GpsFilter used to screen fixes, created on first use.
    */
   public final Lazy pendingStateFlow;
   public final String sessionId;
   public final Lazy coroutineContext;

   /**
    * timestamp is handed to the GpsFilter that RouteTrackingSessionProvider builds; sessionId and
    * actionLogV2 must not be null.
    */
   public RouteTrackingLogHandler(String sessionId, ActionLogV2 actionLogV2, Context context, LogConfig logConfig, long timestamp) {
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
      this.sessionId = sessionId;
      this.actionLog = actionLogV2;
      this.context = context;
      this.logTimer = new LogTracker(logConfig);
      this.logs = Collections.synchronizedList(new ArrayList<>());
      this.pendingStateFlow = LazyKt.lazy(new RouteTrackingSessionProvider(timestamp));
      this.coroutineContext = LazyKt.lazy(DefaultSpeedLimitProvider.INSTANCE);
   }

   /**
    * Sends the buffered logs and reports any failure only to Timber, so a send error never reaches
    * the coroutine that called it.
    */
   public static final void flushLogs(RouteTrackingLogHandler handler) {
      Object result;
      try {
         // The tracker is told a send happened before sending, so its counter is reset even when
         // the send then fails.
         handler.logTimer.onLogSent();
         List<RouteTrackingLog> logs = handler.logs;
         Intrinsics.checkNotNullExpressionValue(logs, "this");
         List pending;
         // Take a snapshot and clear the shared list in one step
         synchronized(logs) {
            pending = CollectionsKt.toMutableList(logs);
            logs.clear();
         }

         // The snapshot list, not the shared one, is wrapped, so logs added during the send go
         // into the next batch.
         MultipleLogContent content = new MultipleLogContent(pending, handler.actionLog);
         (new ActionLogEncryptor(content, handler.context)).sendLog();
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         Timber.d(error);
      }

   }

   /** Logs one fix (when the filter lets it through), in a coroutine of this handler. */
   public final void submit(Location location, LocationType type) {
      BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RouteTrackingLocationCoroutine(this, location, type, null));
   }

   /** Sends every buffered log now, in a coroutine of this handler. */
   public final void reset() {
      BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RouteTrackingDestroyCoroutine(this, null));
   }

   /**
    * The dispatcher is created on the first launch in this scope.
    */
   @Override
   public final CoroutineContext getCoroutineContext() {
      return (CoroutineContext)this.coroutineContext.getValue();
   }
}
