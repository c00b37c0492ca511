package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final androidx.appcompat.app.AppCompatActivity activity;

    public OpenAppSettingsAction(CarMainActivity carMainActivity) {
        super(1);
        this.activity = carMainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((app.ui.settings.ConfirmDialog) obj, "it");
        // The "package:" URI points the settings screen at this app's own details page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so settings opens in its own task.
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
