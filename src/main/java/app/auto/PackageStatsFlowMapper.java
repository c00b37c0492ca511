package app.auto;

import fg.f_2;

import java.util.List;

import ak.p_2;
import nj.o_2;
import sj.d_2;
import uj.e_2;
import uj.i_2;

/**
 * Coroutine lambda taking a List and a continuation. It wraps the list in
 * kotlinx.coroutines.flow.j_2 and never suspends.
 */
@e_2(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$2",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsFlowMapper extends i_2 implements p_2 {
   public Object packages;

   public PackageStatsFlowMapper(d_2<? super PackageStatsFlowMapper> continuation) {
      super(2, (d_2)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      f_2.g(result);
      List pkgs = (List)this.packages;
      return new kotlinx.coroutines.flow.j_2(pkgs);
   }

   @Override
   public Object invoke(Object first, Object second) {
      // Each call builds a fresh instance through create, so packages is never shared between
      // calls.
      return ((PackageStatsFlowMapper)(Object)create((List) first, ((d_2) second))).invokeSuspend(o_2.a);
   }

   @Override
   public d_2<o_2> create(Object value, d_2<?> continuation) {
      PackageStatsFlowMapper mapper = new PackageStatsFlowMapper((d_2)continuation);
      mapper.packages = value;
      return (d_2<o_2>)(d_2)mapper;
   }
}
