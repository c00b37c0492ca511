/*
 * Records SystemClock.elapsedRealtime at construction, which constructLog adds as elapsed_time
 * unless it is reassigned.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import android.os.SystemClock

abstract class ActionLogV2LoggableInjectElapsedTime(
    actionLogV2: ActionLogV2,
    actionCode: Int,
    contentFormat: String = "array"
) : ActionLogV2Loggable(actionLogV2, actionCode, contentFormat) {
    var elapsedTime = SystemClock.elapsedRealtime()
}
