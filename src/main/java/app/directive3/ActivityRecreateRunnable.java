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

/**
 * classId selects the action. 0 sends stop_login_notify_voice to KikiBootService, and any other
 * value recreates the activity.
 */
public final class ActivityRecreateRunnable implements Runnable {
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
                // For case 0 the activity must be a FakeLoginZaloActivity, or the cast throws.
                FakeLoginZaloActivity this$0 = (FakeLoginZaloActivity) activity;
                KProperty<Object>[] delegatedProperties = FakeLoginZaloActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, KikiBootService.class);
                intent.setAction("stop_login_notify_voice");
                this$0.startService(intent);
                return;
            default:
                int state = j7.a_2.b;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    int i2 = Build.VERSION.SDK_INT;
                    boolean recreated = true;
                    // API 28 and above call recreate() directly.
                    if (i2 >= 28) {
                        Class<?> cls = j7.f_2.a;
                        activity.recreate();
                    } else {
                        Class<?> cls = j7.f_2.a;
                        // On API 26 and 27 the reflective relaunch needs relaunchMethod. Other
                        // older levels call recreate() inside the same guarded block.
                        boolean isApi26Or27 = i2 == 26 || i2 == 27;
                        Method relaunchMethod = j7.f_2.f;
                        recreated = false;
                        // Below API 28 the activity is relaunched through reflection; any failure falls back to recreate()
                        if ((!isApi26Or27 || relaunchMethod != null) && (j7.f_2.e != null || j7.f_2.d != null)) {
                            try {
                                Object token = j7.f_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = j7.f_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        j7.f_2.a_2 activityCallbacks = new j7.f_2.a_2(activity);
                                        // Callbacks are registered before the relaunch. Their
                                        // removal is posted in finally, so it is queued even if
                                        // invoke throws.
                                        application.registerActivityLifecycleCallbacks(activityCallbacks);
                                        Handler handler = j7.f_2.g;
                                        handler.post(new j7.c_2(activityCallbacks, token));
                                        try {
                                            if (isApi26Or27) {
                                                Boolean bool = Boolean.FALSE;
                                                // The arguments must match the reflected method's
                                                // parameters exactly, or invoke throws.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, bool, null, null, bool, bool);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new j7.d_2(application, activityCallbacks));
                                        }
                                        // Reached only when nothing threw. A null token, a null
                                        // thread or any exception leaves recreated false.
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable th) {
                                // handled by the recreate() fallback below
                            }
                        }
                    }
                    if (recreated) {
                        return;
                    }
                    // Fallback: runs only when the reflective path did not finish, so recreate()
                    // is called once.
                    activity.recreate();
                    return;
                }
                return;
        }
    }
}
