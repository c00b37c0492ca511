/*
 * Pairs a report zip with its MD5 hash, which is uploaded alongside the file.
 */
package ai.zalo.kiki.core.app.logging.system_log

import java.io.File

data class ZippedLogFile(
    val md5: String,
    val file: File
)
