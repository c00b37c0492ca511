/*
 * Three-argument coroutine lambda: invoke ignores its first argument, builds a fresh instance
 * holding the Throwable from the second, and runs invokeSuspend at once, which hands that
 * Throwable to a_2.a.d and returns Unit.a.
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
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$4",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;

   public PackageStatsErrorHandler(Continuation<? super PackageStatsErrorHandler> continuation) {
      super(3, (Continuation)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      // Rethrows if the resume value is a failure; invoke always passes Unit.a, so this does not
      // throw on that path.
      ResultKt.throwOnFailure(result);

      Throwable error = this.error;
      a_2.a.d(error);
      return Unit.a;
   }

   @Override
   public Object invoke(Object collector, Object error, Object continuation) {
      PackageStatsErrorHandler handler = new PackageStatsErrorHandler((Continuation)continuation);
      handler.error = (Throwable)error;
      return handler.invokeSuspend(Unit.a);
   }
}
