/*
 * Waits one second, then locks the activity to sensor landscape or sensor portrait, following the
 * request or the current orientation.
 */
package ai.zalo.kiki.auto.utils

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

suspend fun lockScreenOrientation(requestLandscape: Boolean? = null, activity: AppCompatActivity) {
    // The delay runs before any orientation is read or set, so the caller's coroutine is suspended
    // for that second.
    delay(1000L)
    try {
        // A null request keeps whichever orientation UiUtils.isLandscape reports for the activity.
        requestLandscape?.let {
            activity.requestedOrientation =
                if (requestLandscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } ?: run {
            activity.requestedOrientation =
                if (UiUtils.isLandscape(activity)) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    } catch (e: Exception) {
    }
}
