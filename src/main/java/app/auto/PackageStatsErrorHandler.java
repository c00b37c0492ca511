package app.auto;

import fg.f_2;

import app.log.a_2;

import ak.q_2;
import nj.o_2;
import sj.d_2;
import uj.e_2;
import uj.i_2;

/**
 * Three-argument lambda taking (collector, error, continuation). It logs the error and returns
 * without rethrowing it.
 */
@e_2(
   c = "ai.zalo.kiki.auto.specific.PackageStatsObservable$registerPackageStatsObservable$4",
   f = "PackageStatsObservable.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PackageStatsErrorHandler extends i_2 implements q_2 {
   public Throwable error;

   public PackageStatsErrorHandler(d_2<? super PackageStatsErrorHandler> continuation) {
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
      PackageStatsErrorHandler handler = new PackageStatsErrorHandler((d_2)continuation);
      handler.error = (Throwable)error;
      return handler.invokeSuspend(o_2.a);
   }
}
