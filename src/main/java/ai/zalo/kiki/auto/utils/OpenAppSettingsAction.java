package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsAction extends bk.o_2 implements ak.l_2 {
    public final o6.g_2 activity;

    public OpenAppSettingsAction(CarMainActivity carMainActivity) {
        super(1);
        this.activity = carMainActivity;
    }

    @Override // ak.l_2
    public final Object invoke(Object obj) {
        bk.m_2.f((w0.o_2) obj, "it");
        // The "package:" URI points the settings screen at this app's own details page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so settings opens in its own task.
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
        return nj.o_2.a;
    }
}
