/*
 * Runs one system ping to a domain and reads all of its output. It returns a string built from the
 * statistics section. It returns null when that section lacks the expected "---" and "rtt" splits
 * or when running or parsing throws.
 */
package ai.zalo.kiki.core.data.system

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object PingServer {
    fun getPingResult(domain: String): String? {
        val buffer = CharArray(4096)
        var bufferedReader: BufferedReader? = null
        val output = StringBuffer()
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "1", domain))
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var read = bufferedReader.read(buffer)
            // read returns -1 at end of stream, which stops the loop.
            while (read > 0) {
                output.append(buffer, 0, read)
                read = bufferedReader.read(buffer)
            }
            val outputStr = output.toString()
            // Parse the statistics section that follows the "---" separators
            val parts = outputStr.split("---")
            val rttParts = parts[2].split("rtt")
            if (parts.isNotEmpty() && rttParts.isNotEmpty() && parts.size != 1 && rttParts.size != 1) {
                // Joins three pieces: the text after the first separator without its first
                // character, the text before "rtt", and the text after "rtt" without its first
                // character.
                val time = parts[1].substring(1) + rttParts[0] + rttParts[1].substring(1)
                time
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } catch (e: Exception) {
            null
        } finally {
            // Runs whether or not parsing succeeded, so the reader is closed and the process
            // destroyed on every path.
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
            }
            process?.destroy()
        }
    }
}
