/*
 * Koin definition lambda that builds a DiagnosePlayer for audio diagnosis from the scope's
 * Context. Koin passes the scope and the parameters to invoke, and the parameters are only
 * null-checked.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import android.content.Context;
import android.net.Uri;
import app.diagnose.impl.DiagnosePlayer;
import app.player.ExoFileSourcePlayer;
import ai.zalo.kiki.car.R;

public final class DiagnoseAudioDefinition extends Lambda implements Function2 {
   public static final DiagnoseAudioDefinition INSTANCE = new DiagnoseAudioDefinition();

   public DiagnoseAudioDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object scopeArg, Object parametersArg) {
      Scope scope = (Scope)scopeArg;
      ParametersHolder parameters = (ParametersHolder)parametersArg;
      Intrinsics.checkNotNullParameter(scope, "$this$scoped");
      Intrinsics.checkNotNullParameter(parameters, "it");
      return new DiagnosePlayer((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), new ExoFileSourcePlayer((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), R.raw.nong_nan_ha_noi_diagnose, null, Uri.parse("android.resource://" + ((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getPackageName() + "/raw/nong_nan_ha_noi_diagnose"), 0L, 2);
   }
}
