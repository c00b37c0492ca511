/*
 * Buffer size in bytes for reading log files and copying them into the zip.
 */
@file:JvmName("SystemLogManagerKt")

package ai.zalo.kiki.core.app.logging.system_log

internal const val ZIP_BUFFER_SIZE = 4096
