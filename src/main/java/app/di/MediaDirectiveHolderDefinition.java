/*
 * Koin definition lambda that returns a new MediaDirectiveHolder on each invoke. Koin supplies the
 * scope and the parameters, which are only null-checked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.auto.MediaDirectiveHolder;

public final class MediaDirectiveHolderDefinition extends Lambda implements Function2 {
   public static final MediaDirectiveHolderDefinition INSTANCE = new MediaDirectiveHolderDefinition();

   public MediaDirectiveHolderDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      Scope scope = (Scope)scopeArg;
      ParametersHolder parameters = (ParametersHolder)parametersArg;
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // Nothing is resolved from the scope, so this definition can run before any other binding is
      // available.
      return new MediaDirectiveHolder();
   }
}
