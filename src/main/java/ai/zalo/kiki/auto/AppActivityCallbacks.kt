package ai.zalo.kiki.auto

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps track of the app's started activities, so the process knows whether one of its screens is
 * in front.
 */
class AppActivityCallbacks : Application.ActivityLifecycleCallbacks {
    var startedActivities = 0
        private set

    val isInForeground: Boolean get() = startedActivities > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
