/*
 * Runs an external command on the IO dispatcher and returns its standard output as UTF-8 text, or
 * an empty string when starting or reading throws.
 */
package ai.zalo.kiki.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun executeCommand(command: String): String {
    return withContext(Dispatchers.IO) {
        var process: Process? = null
        var output = ""
        try {
            process = Runtime.getRuntime().exec(command)
            process?.inputStream?.let {
                // readBytes blocks until the process closes its output, so the full stdout is
                // returned.
                output = String(it.readBytes(), Charsets.UTF_8)
            }
        } catch (ex: Throwable) {
            // Failures yield whatever output was read so far
        } finally {
            process?.destroy()
        }
        output
    }
}
