/*
 * Retry button handler on the crash screen. It finishes this activity and every activity below it
 * with the same task affinity, then starts a fresh main activity.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.ui.CrashActivity;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CrashRetryClickListener implements View.OnClickListener {
    public final CrashActivity activity;

    public CrashRetryClickListener(CrashActivity crashActivity) {
        this.activity = crashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CrashActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // finishAffinity runs first so the relaunched main activity does not sit on top of the old
        // screens.
        this$0.finishAffinity();
        this$0.startActivity(new Intent(this$0, CarMainActivity.class));
    }
}
