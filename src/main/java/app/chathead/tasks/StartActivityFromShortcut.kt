/*
 * Waits for the given delay, then starts the given activity with a from_shortcut extra set to
 * true.
 */
package app.chathead.tasks

import android.app.PendingIntent
import android.content.Intent
import animation.SpeedLimitView
import kotlinx.coroutines.delay

suspend fun SpeedLimitView.startActivityFromShortcut(
    durationInMs: Long,
    clazz: Class<*>
) {
    delay(durationInMs)

    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls for the same class reuse one
    // PendingIntent and refresh its extras.
    Intent(context, clazz)
        .apply { putExtra("from_shortcut", true) }
        .let { i ->
            PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        .send()
}
