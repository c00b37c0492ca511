package app.di;

import ai.zalo.kiki.core.app.guideline.logic.UIGuidelineUseCase;
import guideline.UIGuidelineController;

public final class UIGuidelineFactoryDefinition extends bk.o_2 implements ak.p_2 {
   public static final UIGuidelineFactoryDefinition INSTANCE = new UIGuidelineFactoryDefinition();

   public UIGuidelineFactoryDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      mo.i_2 scope = (mo.i_2)scopeArg;
      jo.a_2 parameters = (jo.a_2)parametersArg;
      bk.m_2.f(scope, "$this$factory");
      bk.m_2.f(parameters, "it");
      // Each call wraps the UIGuidelineUseCase resolved from the scope in a new controller. That
      // use case is a kind 1 binding in the main module.
      return new UIGuidelineController((UIGuidelineUseCase)scope.a(null, bk.c0_2.a(UIGuidelineUseCase.class), null));
   }
}
