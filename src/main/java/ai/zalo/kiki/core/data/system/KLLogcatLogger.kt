package ai.zalo.kiki.core.data.system

import ai.zalo.kiki.core.data.executeCommand

/** Reads and clears this app's logcat buffer. */
object KLLogcatLogger {
    /** The lines logcat holds now (dumped, not followed); empty when logcat cannot run. */
    suspend fun queryLogCat(): List<String> =
        executeCommand("logcat -d -v time").lines().filter { it.isNotBlank() }

    suspend fun clearLogCat() {
        executeCommand("logcat -c")
    }
}
