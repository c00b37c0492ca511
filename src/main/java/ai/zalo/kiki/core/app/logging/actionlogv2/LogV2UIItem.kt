/*
 * Holds one action log entry's display fields together with its numeric timestamp.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

data class LogV2UIItem(
    val title: String,
    val content: String,
    val code: Int,
    val timeShow: String,
    val timestamp: Long
)
