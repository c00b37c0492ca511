/*
 * Koin definition lambda that builds an OfflineSpeechService around the OfflineSpeechMapper
 * resolved from the calling scope. The parameters are only null-checked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import offline.OfflineSpeechService;

public final class OfflineSpeechServiceDefinition extends Lambda implements Function2 {
   public static final OfflineSpeechServiceDefinition INSTANCE = new OfflineSpeechServiceDefinition();

   public OfflineSpeechServiceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      Scope scope = (Scope)scopeArg;
      ParametersHolder parameters = (ParametersHolder)parametersArg;
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // The mapper is looked up by type, with no qualifier and no parameters, so a binding for
      // OfflineSpeechMapper must be reachable from this scope when the service is first requested.
      return new OfflineSpeechService((OfflineSpeechMapper)scope.get(Reflection.getOrCreateKotlinClass(OfflineSpeechMapper.class), null, null));
   }
}
