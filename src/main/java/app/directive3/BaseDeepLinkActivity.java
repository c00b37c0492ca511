/*
 * Base activity that lets skill executors launch other apps through ActivityDeepLinkActivator and
 * hands the launched activity's result back to one stored callback. checkDeepLink starts the
 * intent and, on a separate thread, calls the onDelayedLaunch hook 300 ms later.
 * checkDeepLinkWithResult records fields on the current music status action log around
 * startActivityForResult. onActivityResult forwards the result to the callback and then clears it,
 * and onDestroy sends the pending log.
 */
package app.directive3;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.PlayZingMp3MusicStatusActionLog;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class BaseDeepLinkActivity extends ZaloAuthActivity implements ActivityDeepLinkActivator {
    /**
     * Holds only the latest callback. A second checkDeepLinkWithResult before a result arrives
     * replaces the first, which then never hears back.
     */
    public ActivityOnResultCallback resultCallback;

    @Override // ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator
    public final void checkDeepLink(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Runs on a background thread: waits 300 ms, then calls onDelayedLaunch().
        final class DelayedLaunch extends Lambda implements Function0 {
            @Override // app.functions.Function0
            public final Object invoke() {
                try {
                    Thread.sleep(300L);
                    BaseDeepLinkActivity.this.onDelayedLaunch();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    // The generic rethrow lets a checked exception, such as InterruptedException
                    // from sleep, leave invoke without being declared or wrapped.
                    throw rethrow(th);
                }
            }

            public DelayedLaunch() {
                super(0);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                throw (T) th;
            }
        }
        DelayedLaunch launch = new DelayedLaunch();
        // The method reference adapts the Kotlin lambda to a Runnable and discards its return
        // value. The thread runs alongside startActivity below, so onDelayedLaunch is called off
        // the main thread.
        new Thread(launch::invoke).start();
        startActivity(intent);
    }

    @Override // ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator
    public final void checkDeepLinkWithResult(Intent intent, int i, ActivityOnResultCallback callback) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Stored before the launch so that onActivityResult can find it.
        this.resultCallback = callback;
        PlayZingMp3MusicStatusActionLog log = PlayZingMp3MusicStatusActionLog.Companion.currentInstance();
        if (log != null) {
            // The status is reset to -1 before each launch. The log is sent later, from onDestroy.
            log.setStatus(-1);
        }
        if (log != null) {
            String dataString = intent.getDataString();
            if (dataString == null) {
                dataString = "";
            }
            log.setContent_id(dataString);
        }
        if (log != null) {
            log.setZing_version(ContextUtilsKt.getZingMp3VersionCode(this));
        }
        startActivityForResult(intent, i);
        if (log != null) {
            // The end time is taken when startActivityForResult returns, which is when the launch
            // was requested, not when the result comes back.
            log.setEnd_time(System.currentTimeMillis());
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ActivityOnResultCallback activityOnResultCallback = this.resultCallback;
        if (activityOnResultCallback != null) {
            activityOnResultCallback.onResult(i, i2, intent);
        }
        // Cleared even when it was null, so a later result with no pending request reaches no
        // callback.
        this.resultCallback = null;
    }

    @Override // android.app.Activity
    public void onDestroy() {
        PlayZingMp3MusicStatusActionLog log = PlayZingMp3MusicStatusActionLog.Companion.currentInstance();
        if (log != null) {
            log.sendLog();
        }
        super.onDestroy();
    }

    /**
     * Empty hook for subclasses. It runs on the background thread started by checkDeepLink, not on
     * the main thread.
     */
    public void onDelayedLaunch() {
    }

    @Override
    public ActionLogV2 getCurrentActionLogV2() {
        return null;
    }

    @Override
    public final Context getViewContext() {
        return this;
    }
}
