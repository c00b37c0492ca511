package app.di;

import app.auto.VisibilityChecker;
import visibility.VisibilitySource;

public final class WrappedServiceDefinition extends bk.o_2 implements ak.p_2 {
   public static final WrappedServiceDefinition INSTANCE = new WrappedServiceDefinition();

   public WrappedServiceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      mo.i_2 scope = (mo.i_2)scopeArg;
      jo.a_2 parameters = (jo.a_2)parametersArg;
      bk.m_2.f(scope, "$this$single");
      bk.m_2.f(parameters, "it");
      // VisibilitySource is resolved from the same scope with no qualifier. That binding must be
      // reachable before the first VisibilityChecker is requested.
      return new VisibilityChecker((VisibilitySource)scope.a(null, bk.c0_2.a(VisibilitySource.class), null));
   }
}
