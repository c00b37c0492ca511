package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.guideline.logic.UIGuidelineUseCase;
import app.guideline.UIGuidelinePresenter;

public final class UIGuidelineFactoryDefinition extends Lambda implements Function2 {
   public static final UIGuidelineFactoryDefinition INSTANCE = new UIGuidelineFactoryDefinition();

   public UIGuidelineFactoryDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      Scope scope = (Scope)scopeArg;
      ParametersHolder parameters = (ParametersHolder)parametersArg;
      Intrinsics.checkNotNullParameter(scope, "$this$factory");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // Each call wraps the UIGuidelineUseCase resolved from the scope in a new presenter. That
      // use case is a kind 1 binding in the main module.
      return new UIGuidelinePresenter((UIGuidelineUseCase)scope.get(Reflection.getOrCreateKotlinClass(UIGuidelineUseCase.class), null, null));
   }
}
