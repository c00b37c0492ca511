/*
 * Runs one of two actions, chosen by the integer given at construction, so one Runnable class
 * serves two posted tasks. With 0 the activity is treated as the fake login activity, and a
 * service start with the action "stop_login_notify_voice" is sent to the boot service. Any other
 * value recreates the activity.
 */
package app.directive3;

import ai.zalo.kiki.auto.service.KikiBootService;
import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import androidx.core.app.ActivityCompat;

public final class ActivityRecreateRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 means the service action, and every other value means
     * recreate.
     */
    public final int classId;
    public final Activity activity;

    public ActivityRecreateRunnable(Activity activity, int i) {
        this.classId = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // This cast throws ClassCastException if case 0 is built with an activity of
                // another type.
                FakeLoginZaloActivity this$0 = (FakeLoginZaloActivity) activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, KikiBootService.class);
                intent.setAction("stop_login_notify_voice");
                this$0.startService(intent);
                return;
            default:
                // androidx's ActivityCompat.recreate: recreate() from API 28, a relaunch before it.
                ActivityCompat.recreate(activity);
                return;
        }
    }
}
