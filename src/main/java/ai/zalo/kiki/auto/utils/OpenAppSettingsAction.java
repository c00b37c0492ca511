/*
 * Confirmation-dialog callback that opens the system app-details settings screen for the
 * activity's own package. The dialog argument is only cast and null-checked.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.content.Intent;
import android.net.Uri;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;

public final class OpenAppSettingsAction extends Lambda implements Function1 {
    public final AppCompatActivity activity;

    public OpenAppSettingsAction(CarMainActivity carMainActivity) {
        super(1);
        this.activity = carMainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object dialog) {
        // An argument of another type fails the cast with a ClassCastException, and a null
        // argument fails the check.
        Intrinsics.checkNotNullParameter((ConfirmDialog) dialog, "it");
        // The package: URI, built from the activity's package name, selects which app's details
        // page the settings screen shows.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
        // Settings opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
