/*
 * Scoped Koin definition that builds a DiagnosePlayer for the raw clip
 * dang_chi_duong_den_cho_ben_thanh, playing through a new ExoFileSourcePlayer.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.net.Uri;

import app.diagnose.impl.DiagnosePlayer;
import app.player.ExoFileSourcePlayer;

public final class NavigationAudioDefinition extends Lambda implements Function2 {

    public static final NavigationAudioDefinition INSTANCE = new NavigationAudioDefinition();

    public NavigationAudioDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DiagnosePlayer((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), new ExoFileSourcePlayer((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), R.raw.dang_chi_duong_den_cho_ben_thanh, null, Uri.parse("android.resource://" + ((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getPackageName() + "/raw/dang_chi_duong_den_cho_ben_thanh"), 0L, 1);
    }
}
