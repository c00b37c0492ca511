/*
 * Two-argument coroutine lambda that reports one PackageStatsEvent: invoke goes through create,
 * which stores the event in a fresh instance, and then runs invokeSuspend. That passes "Stats" to
 * j and a one-line description to f, then returns Unit.a.
 */
package app.auto;

import kotlin.ResultKt;

import app.log.a_2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$3",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsLogger extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object packageStatsEvent;

   public PackageStatsLogger(Continuation<? super PackageStatsLogger> continuation) {
      super(2, (Continuation)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      // The stored event must be a PackageStatsEvent; anything else fails with ClassCastException
      // before anything reaches j.
      UsageStatsMonitor.PackageStatsEvent packageStatsEvent = (UsageStatsMonitor.PackageStatsEvent)this.packageStatsEvent;
      a_2.a_3 logger = a_2.a;
      logger.j("Stats");
      // E.g. package pkg.a, event enter_foreground, eventTimestamp 1500 and queryTimestamp 2000
      // give "[Stats] package pkg.a enter_foreground at 1500 query at 2000".
      logger.f("[Stats] package "
              + packageStatsEvent.packageName
              + ' '
              + packageStatsEvent.eventName
              + " at "
              + packageStatsEvent.eventTimestamp
              + " query at "
              + packageStatsEvent.queryTimestamp);

      return Unit.a;
   }

   @Override
   public Object invoke(Object event, Object continuation) {
      return ((PackageStatsLogger)(Object)create(event, ((Continuation)continuation))).invokeSuspend(Unit.a);
   }

   @Override
   public Continuation<Unit> create(Object event, Continuation<?> continuation) {
      PackageStatsLogger logger = new PackageStatsLogger((Continuation)continuation);
      logger.packageStatsEvent = event;
      return (Continuation<Unit>)(Continuation)logger;
   }
}
