package app.di;

import app.auto.MediaDirectiveHolder;

public final class PlainServiceDefinition extends bk.o_2 implements ak.p_2 {
   public static final PlainServiceDefinition INSTANCE = new PlainServiceDefinition();

   public PlainServiceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      mo.i_2 scope = (mo.i_2)scopeArg;
      jo.a_2 parameters = (jo.a_2)parametersArg;
      // The scope is never read, so this definition has no dependencies. Every call returns a new
      // MediaDirectiveHolder.
      bk.m_2.f(scope, "$this$single");
      bk.m_2.f(parameters, "it");
      return new MediaDirectiveHolder();
   }
}
