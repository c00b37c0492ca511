/*
 * Keeps track of whichever foreground activity implements ActivityDeepLinkActivator, using one
 * application-wide lifecycle callback that the constructor registers. onActivityResumed stores the
 * activity if it implements that interface. onActivityPaused clears the reference unless
 * keepActivatorOnPause is set. The other callbacks only check their arguments for null. Callers
 * read the current value through getDeepLinkActivator, which returns null until a matching
 * activity has resumed, and again after it pauses while the flag is false.
 */
package app.effect;

import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDeepLinkTracker {
    /**
     * Written only by the resume and pause callbacks. It holds a live Activity, so it is meant to
     * point at one only between that activity's resume and its pause.
     */
    public ActivityDeepLinkActivator deepLinkActivator;
    /**
     * Defaults to false. When true, pausing leaves deepLinkActivator unchanged, so the last
     * implementing activity stays referenced until another implementing activity resumes.
     */
    public boolean keepActivatorOnPause;

    public ActivityDeepLinkTracker(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // The flag is read at each pause, so toggling it takes effect at the next pause
                // and never restores a reference that was already cleared.
                if (ActivityDeepLinkTracker.this.keepActivatorOnPause) {
                    return;
                }
                ActivityDeepLinkTracker.this.deepLinkActivator = null;
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // A resumed activity that does not implement the interface leaves the field
                // unchanged. Normally it is already null from the previous pause.
                if (activity instanceof ActivityDeepLinkActivator) {
                    ActivityDeepLinkTracker.this.deepLinkActivator = (ActivityDeepLinkActivator) activity;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
        });
    }

    /**
     * Can return null, so callers must check before using the result.
     */
    public final ActivityDeepLinkActivator getDeepLinkActivator() {
        return this.deepLinkActivator;
    }
}
