/*
 * Pairs a logcat severity with a list of log lines.
 */
package ai.zalo.kiki.core.app.logging.system_log

data class LogcatLog(
    internal val logcatType: LogcatType,
    internal val logcatInfo: List<String>
)
