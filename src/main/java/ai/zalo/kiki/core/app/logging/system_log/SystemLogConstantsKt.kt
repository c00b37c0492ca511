/*
 * Shared names for the system log files: report zip name parts, log file prefixes, the log folder,
 * a separator and a time mark.
 */
@file:JvmName("SystemLogConstantsKt")

package ai.zalo.kiki.core.app.logging.system_log

/**
 * Joined with an underscore and the current millis to name each zip, e.g. report_issue_12345.zip.
 */
const val ZIP_FILE_PREFIX = "report_issue"
const val ZIP_FILE_EXTENSION = ".zip"

const val DISK_LOG_LIMIT_INTERVAL = 3
const val DISK_LOG_FALLBACK_DAY_RANGE = 1
const val DISK_LOG_FALLBACK_PERIOD = -200995L

const val USED_LOG_FILE_NAME_PREFIX = "kiki-used-log.txt"
const val DEFAULT_EMPTY_FILE_CONTENT = ""

const val USED_LOG_REALTIME_FILE_NAME_PREFIX = "used_log_real_time"
const val DISK_LOG_FOLDER_NAME = "system_logs"
const val DISK_LOG_FILE_NAME_PREFIX = "system_log"
const val DISK_LOG_FILE_NAME_SEPARATOR = "_"
const val DISK_LOG_LAST_PERIOD_SAVE_FILE_NAME = "last_period"

const val STATIC_LOG_FILE_NAME_PREFIX = "static_log"

const val TIME_MARK = "***T:"
