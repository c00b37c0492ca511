/*
 * Three-argument coroutine lambda: invoke discards the first argument, stores the second as a
 * Throwable in a new instance and runs invokeSuspend at once. That passes the Throwable to a_2.a.d
 * and yields Unit.a, step for step like PackageStatsErrorHandler.
 */
package app.auto;

import kotlin.ResultKt;

import app.log.a_2;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerUsageStats$5",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UsageStatsErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;

   public UsageStatsErrorHandler(Continuation<? super UsageStatsErrorHandler> continuation) {
      super(3, (Continuation)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      Throwable error = this.error;
      a_2.a.d(error);
      return Unit.a;
   }

   @Override
   public Object invoke(Object collector, Object error, Object continuation) {
      UsageStatsErrorHandler handler = new UsageStatsErrorHandler((Continuation)continuation);
      // A second argument that is not a Throwable fails this cast with ClassCastException before
      // anything is reported.
      handler.error = (Throwable)error;
      return handler.invokeSuspend(Unit.a);
   }

}
