/*
 * Two-argument coroutine lambda that maps a List to a new kotlinx.coroutines.flow.j_2 built from
 * it. invoke passes the first argument, cast to List, and the continuation to create, which makes
 * a fresh instance holding the list; it then runs that instance's invokeSuspend at once, so no
 * state is shared between calls.
 */
package app.auto;

import kotlin.ResultKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$2",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsFlowMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object packages;

   public PackageStatsFlowMapper(Continuation<? super PackageStatsFlowMapper> continuation) {
      super(2, (Continuation)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      List pkgs = (List)this.packages;
      return new kotlinx.coroutines.flow.j_2(pkgs);
   }

   @Override
   public Object invoke(Object first, Object second) {
      // A first argument that is not a List fails here with ClassCastException.
      return ((PackageStatsFlowMapper)(Object)create((List) first, ((Continuation) second))).invokeSuspend(Unit.a);
   }

   @Override
   public Continuation<Unit> create(Object value, Continuation<?> continuation) {
      PackageStatsFlowMapper mapper = new PackageStatsFlowMapper((Continuation)continuation);
      mapper.packages = value;
      return (Continuation<Unit>)(Continuation)mapper;
   }
}
