/*
 * Builds the coroutine body that opens two activities side by side. For the two listed packages,
 * it first launches the target intent alone in a cleared task while CloseIntentCoroutine runs. It
 * suspends until that close sequence completes, then restores the intent's original flags. Both
 * intents then get new-task and multiple-task flags, and the extra intent also gets
 * launch-adjacent on API 24 and above. Finally both start together with one options bundle
 * carrying windowing extras.
 */
package app.launcher2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object SplitScreenLaunchCoroutine {

    /** The coroutine block NativeLibAdapter launches on the main dispatcher below API 32. */
    @JvmStatic
    fun block(intent: Intent, context: Context, appExtra: Intent): suspend CoroutineScope.() -> Unit =
        { launchSplitScreenModeBelow12L(intent, context, appExtra) }

    private suspend fun launchSplitScreenModeBelow12L(intent: Intent, context: Context, appExtra: Intent) {
        // A null package becomes empty, which matches neither name, so the solo launch is skipped.
        val packageName = intent.`package`.orEmpty()
        if (packageName == "com.google.android.apps.maps" || packageName == "com.vietmap.S2OBU") {
            // Saved because setFlags below replaces every flag, and restored once the suspension
            // resumes.
            val flag = intent.getFlags()
            // Start the app alone first, then wait until the close sequence has finished
            suspendCoroutine<Unit> { continuation ->
                CoroutineScope(Dispatchers.Main).launch {
                    CloseIntentCoroutine.runCloseIntent(context)
                    runCatching { continuation.resume(Unit) }
                }

                // The solo launch runs only when the intent resolves to an activity, but the
                // suspension waits for the close sequence either way.
                if (context.packageManager.resolveActivity(intent, 0) != null) {
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME
                    )
                    context.startActivity(intent)
                }
            }
            intent.setFlags(flag)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        appExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appExtra.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        }

        val compatActivity = ActivityOptionsCompat.makeBasic()

        // Falls back to an empty bundle if toBundle yields null, so the two extras still have a
        // bundle to go in.
        val options = compatActivity.toBundle() ?: Bundle(0)
        options.putInt("android:activity.splitScreenCreateMode", 0)
        options.putInt("android.activity.windowingMode", 3)
        // appExtra is first in the array, so intent ends up on top of the stack that
        // startActivities builds.
        context.startActivities(arrayOf(appExtra, intent), options)
    }

}
