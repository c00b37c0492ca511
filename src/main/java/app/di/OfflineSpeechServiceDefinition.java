package app.di;

import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import offline.OfflineSpeechService;

public final class OfflineSpeechServiceDefinition extends bk.o_2 implements ak.p_2 {
   public static final OfflineSpeechServiceDefinition INSTANCE = new OfflineSpeechServiceDefinition();

   public OfflineSpeechServiceDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      mo.i_2 scope = (mo.i_2)scopeArg;
      jo.a_2 parameters = (jo.a_2)parametersArg;
      bk.m_2.f(scope, "$this$single");
      bk.m_2.f(parameters, "it");
      // An OfflineSpeechMapper binding with no qualifier must be reachable from this scope,
      // otherwise building the service cannot complete.
      return new OfflineSpeechService((OfflineSpeechMapper)scope.a(null, bk.c0_2.a(OfflineSpeechMapper.class), null));
   }
}
