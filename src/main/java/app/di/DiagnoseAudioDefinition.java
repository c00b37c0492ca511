package app.di;

import android.content.Context;
import android.net.Uri;
import app.diagnose.impl.DiagnosePlayer;
import app.player.ExoFileSourcePlayer;

public final class DiagnoseAudioDefinition extends bk.o_2 implements ak.p_2 {
   public static final DiagnoseAudioDefinition INSTANCE = new DiagnoseAudioDefinition();

   public DiagnoseAudioDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      mo.i_2 scope = (mo.i_2)scopeArg;
      jo.a_2 parameters = (jo.a_2)parametersArg;
      // Context is resolved three times from this scope, once each for DiagnosePlayer, for its
      // ExoFileSourcePlayer, and for the URI below.
      bk.m_2.f(scope, "$this$scoped");
      bk.m_2.f(parameters, "it");
      return new DiagnosePlayer((Context)scope.a(null, bk.c0_2.a(Context.class), null), new ExoFileSourcePlayer((Context)scope.a(null, bk.c0_2.a(Context.class), null)), ai.zalo.kiki.car.R.raw.nong_nan_ha_noi_diagnose, null, Uri.parse("android.resource://" + ((Context)scope.a(null, bk.c0_2.a(Context.class), null)).getPackageName() + "/raw/nong_nan_ha_noi_diagnose"), 0L, 2, 40);
   }
}
