package app.auto;

import fg.f_2;

import app.log.a_2;

import ak.p_2;
import nj.o_2;
import sj.d_2;
import uj.e_2;
import uj.i_2;

/**
 * Logs one PackageStatsEvent and never suspends. For example, it writes "[Stats] package p
 * enter_foreground at 200 query at 100".
 */
@e_2(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$3",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsLogger extends i_2 implements p_2 {
   public Object packageStatsEvent;

   public PackageStatsLogger(d_2<? super PackageStatsLogger> continuation) {
      super(2, (d_2)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      f_2.g(result);

      // The argument must be a PackageStatsEvent, or this cast throws ClassCastException.
      UsageStatsMonitor.PackageStatsEvent packageStatsEvent = (UsageStatsMonitor.PackageStatsEvent)this.packageStatsEvent;
      a_2.a_3 logger = a_2.a;
      logger.j("Stats");
      logger.f("[Stats] package "
              + packageStatsEvent.packageName
              + ' '
              + packageStatsEvent.eventName
              + " at "
              + packageStatsEvent.eventTimestamp
              + " query at "
              + packageStatsEvent.queryTimestamp);

      return o_2.a;
   }

   @Override
   public Object invoke(Object event, Object continuation) {
      return ((PackageStatsLogger)(Object)create(event, ((d_2)continuation))).invokeSuspend(o_2.a);
   }

   @Override
   public d_2<o_2> create(Object event, d_2<?> continuation) {
      PackageStatsLogger logger = new PackageStatsLogger((d_2)continuation);
      logger.packageStatsEvent = event;
      return (d_2<o_2>)(d_2)logger;
   }
}
