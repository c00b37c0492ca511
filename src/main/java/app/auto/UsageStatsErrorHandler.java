package app.auto;

import fg.f_2;

import app.log.a_2;

import ak.q_2;
import nj.o_2;
import sj.d_2;
import uj.e_2;
import uj.i_2;

@e_2(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerUsageStats$5",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UsageStatsErrorHandler extends i_2 implements q_2 {
   public Throwable error;

   public UsageStatsErrorHandler(d_2<? super UsageStatsErrorHandler> continuation) {
      super(3, (d_2)continuation);
   }

   @Override
   public Object invokeSuspend(Object result) {
      f_2.g(result);

      Throwable error = this.error;
      a_2.a.d(error);
      return o_2.a;
   }

   @Override
   public Object invoke(Object collector, Object error, Object continuation) {
      // The collector argument is ignored. A new handler is built on every call, so the error
      // field is never shared.
      UsageStatsErrorHandler handler = new UsageStatsErrorHandler((d_2)continuation);
      handler.error = (Throwable)error;
      return handler.invokeSuspend(o_2.a);
   }

}
