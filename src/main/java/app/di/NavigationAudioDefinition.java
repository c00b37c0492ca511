package app.di;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.net.Uri;

import app.diagnose.impl.DiagnosePlayer;
import app.player.ExoFileSourcePlayer;

public final class NavigationAudioDefinition extends bk.o_2 implements ak.p_2 {

    public static final NavigationAudioDefinition INSTANCE = new NavigationAudioDefinition();

    public NavigationAudioDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$scoped = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$scoped, "$this$scoped");
        bk.m_2.f(it, "it");
        // The same clip goes in twice: as the raw resource id and as an android.resource URI built
        // from the package name. If the resource is renamed, the path string must change with it.
        return new DiagnosePlayer((Context) $this$scoped.a(null, bk.c0_2.a(Context.class), null), new ExoFileSourcePlayer((Context) $this$scoped.a(null, bk.c0_2.a(Context.class), null)), R.raw.dang_chi_duong_den_cho_ben_thanh, null, Uri.parse("android.resource://" + ((Context) $this$scoped.a(null, bk.c0_2.a(Context.class), null)).getPackageName() + "/raw/dang_chi_duong_den_cho_ben_thanh"), 0L, 1, 40);
    }
}
