/*
 * Koin definition lambda that builds a VisibilityChecker around the TormeZa instance resolved from
 * the scope it is called with. Koin passes the scope and the definition parameters to invoke. Both
 * are null-checked, and the parameters are not used otherwise. The lambda holds no state, so its
 * one shared INSTANCE can serve every use.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.auto.VisibilityChecker;
import app.tormeza.TormeZa;

/**
 * The arity of 2 given to Lambda matches the two Function2 arguments, the scope and the
 * parameters.
 */
public final class CheckVisibilityServiceDefinition extends Lambda implements Function2 {
   public static final CheckVisibilityServiceDefinition INSTANCE = new CheckVisibilityServiceDefinition();

   public CheckVisibilityServiceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      Scope scope = (Scope)scopeArg;
      ParametersHolder parameters = (ParametersHolder)parametersArg;
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // TormeZa is resolved from the same scope with no qualifier. That binding must be
      // reachable before the first VisibilityChecker is requested.
      return new VisibilityChecker((TormeZa)scope.get(Reflection.getOrCreateKotlinClass(TormeZa.class), null, null));
   }
}
