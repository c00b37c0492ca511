/*
 * Severity levels for LogcatLog, tested by the isDebug-style extension helpers.
 */
package ai.zalo.kiki.core.app.logging.system_log

enum class LogcatType {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
