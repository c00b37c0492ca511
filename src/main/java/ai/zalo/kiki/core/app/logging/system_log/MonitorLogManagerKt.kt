/*
 * Timing constants in milliseconds: a 10-second check period, plus DNS and HEAD request timeouts.
 */
@file:JvmName("MonitorLogManagerKt")

package ai.zalo.kiki.core.app.logging.system_log

private const val MONITOR_LOG_CHECK_PERIOD = 10_000L
private const val TIMEOUT_RESOLVE_DNS = 5_000L
private const val TIMEOUT_HEAD_REQUEST = 3_000L
