/*
 * Collects speed-limit and error records for a route into a shared buffer and hands them to a
 * coroutine that sends them in a batch. logSpeedLimit and logError each build a BraveNiaData from
 * the current road cache area, wrap it with the route, session id and lowercased data status in a
 * RouteActionLog, and pass it to addLog. addLog counts the record with the LogTracker and calls
 * submit either on request or when the tracker says a send is due. submit launches
 * SendSpeedLimitLogsCoroutine on this handler's own context, which drains both lists. While route
 * is null, neither logging method builds a record.
 */
package bravenia;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteData;

import android.content.Context;

import kotlin.LazyKt;

import app.mapcache.CacheArea;
import app.mapcache.DataStatus;

import kotlin.jvm.internal.Intrinsics;

import app.tracking.LogConfig;
import app.tracking.LogTracker;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.speedlimit.RouteActionLog;
import logging.speedlimit.BraveNiaData;
import logging.speedlimit.BraveNiaLoggable;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import json.JsonObject;

public final class BraveNiaHandler implements CoroutineScope {
   /**
    * Buffer of pending route records, wrapped as a synchronized list because records are added by
    * callers and drained by the send coroutine under the list's lock.
    */
   public final List<RouteActionLog> speedLimitLogs;
   public final ActionLogV2 actionLog;
   public final Context context;
   public final List<BraveNiaLoggable> feedbackLogs;
   public final LogTracker logTimer;
   /**
    * Resolved on the first getCoroutineContext call, with the dispatcher supplied by
    * DefaultCoroutineContextProvider.
    */
   public final Lazy coroutineContext;
   public RouteActionLog lastLog;
   /**
    * Route, road cache area and data status are set from outside and read each time a record is
    * built, so a record holds their values at that moment.
    */
   public RouteData route;
   public CacheArea roadInfo;
   public DataStatus limitInfo;
   public final String sessionId;

   /**
    * context may be null; sessionId and actionLogV2 may not, as the Intrinsics checks throw on
    * null.
    */
   public BraveNiaHandler(String sessionId, ActionLogV2 actionLogV2, Context context, LogConfig logConfig) {
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
      this.sessionId = sessionId;
      this.actionLog = actionLogV2;
      this.context = context;
      this.logTimer = new LogTracker(logConfig);
      this.speedLimitLogs = Collections.synchronizedList(new ArrayList<>());
      this.feedbackLogs = Collections.synchronizedList(new ArrayList<>());
      this.coroutineContext = LazyKt.lazy(DefaultCoroutineContextProvider.INSTANCE);
   }

   // Returns a copy of the list and clears the original while holding its lock
   public static final List drainList(BraveNiaHandler this$0, List list) {
      // Locking on the list itself uses the same lock as the synchronizedList, so no add can land
      // between the copy and the clear and be lost.
      synchronized(list) {
         List result = CollectionsKt.toMutableList(list);
         list.clear();
         return result;
      }
   }

   public final void addLog(RouteActionLog log, boolean isSync) {
      List<RouteActionLog> logs = this.speedLimitLogs;
      logs.add(log);
      this.lastLog = log;
      LogTracker tracker = this.logTimer;
      tracker.onAddedLog();
      // isSync forces a send; otherwise the tracker decides. In both cases sending runs in a
      // coroutine, so addLog returns before anything is sent.
      if (isSync) {
         this.submit();
      } else if (tracker.shouldSendLog() && !logs.isEmpty()) {
         this.submit();
      }

   }

   public final void logSpeedLimit(Long wayId, Integer speedLimit, Map<String, ?> feedback) {
      RouteData route = this.route;
      if (route != null) {
         CacheArea roadInfo = this.roadInfo;
         String md5 = roadInfo != null ? roadInfo.md5 : null;
         String version = roadInfo != null ? roadInfo.version : null;
         boolean hasFeedback = true;
         // A null map and an empty map both mean no feedback, which leaves feedbackJson null.
         if (feedback == null || feedback.isEmpty()) {
            hasFeedback = false;
         }

         Map feedbackMap = hasFeedback ? feedback : null;
         JsonObject feedbackJson;
         // Example: feedback {way_id=5, max_speed=60, note=x} gives JSON holding only note, since
         // the way_id and max_speed keys are removed.
         if (feedbackMap != null) {
            feedbackJson = new JsonObject(feedbackMap);
            feedbackJson.remove("way_id");
            feedbackJson.remove("max_speed");
         } else {
            feedbackJson = null;
         }

         BraveNiaData data = new BraveNiaData(wayId, md5, (String)null, speedLimit, version, (Integer)null, feedbackJson, 36);
         String sessionId = this.sessionId;
         ActionLogV2 actionLog = this.actionLog;
         DataStatus limitInfo = this.limitInfo;
         String label;
         String status;
         // Locale.ROOT makes the lowercasing independent of the device language, so a label ABC
         // gives abc everywhere; a missing DataStatus or label gives a null status.
         if (limitInfo != null && (label = limitInfo.label) != null) {
            status = label.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(status, "this as java.lang.String).toLowerCase(Locale.ROOT)");
         } else {
            status = null;
         }

         this.addLog(new RouteActionLog(route, data, sessionId, actionLog, status), false);
      }
   }

   public final void logError(Throwable throwable, int httpCode) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      RouteData route = this.route;
      if (route != null) {
         String message = throwable.getMessage();
         CacheArea roadInfo = this.roadInfo;
         String status = null;
         String version = roadInfo != null ? roadInfo.version : null;
         String md5 = roadInfo != null ? roadInfo.md5 : null;
         // Error records carry the throwable's message and the HTTP code but no way id, speed
         // limit or feedback.
         BraveNiaData data = new BraveNiaData(null, md5, message, null, version, httpCode, null, 73);
         String sessionId = this.sessionId;
         ActionLogV2 actionLog = this.actionLog;
         DataStatus limitInfo = this.limitInfo;
         if (limitInfo != null) {
            String label = limitInfo.label;
            if (label != null) {
               status = label.toLowerCase(Locale.ROOT);
               Intrinsics.checkNotNullExpressionValue(status, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
         }

         this.addLog(new RouteActionLog(route, data, sessionId, actionLog, status), false);
      }
   }

   /** Sends both log lists now, in a coroutine of this handler. */
   public final void submit() {
      BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendSpeedLimitLogsCoroutine(this, null));
   }

   /**
    * Reading the lazy here means the dispatcher is created on the first launch in this scope.
    */
   @Override
   public final CoroutineContext getCoroutineContext() {
      return (CoroutineContext)this.coroutineContext.getValue();
   }
}
