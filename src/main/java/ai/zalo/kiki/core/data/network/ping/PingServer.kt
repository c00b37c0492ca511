/*
 * Runs the system ping binary against a host and cuts its text output down to the statistics part.
 * The method reads all of the process's standard output, splits it on "---" and then on "rtt", and
 * joins the pieces. Any exception, including output with too few pieces to index, gives null. The
 * reader is closed and the process destroyed in finally, whatever the outcome.
 */
package ai.zalo.kiki.core.data.network.ping

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object PingServer {
    fun getPingResult(domain: String, count: Int = 1): String? {
        var result: String? = null

        val buff = CharArray(4096)
        val output = StringBuffer()
        var br: BufferedReader? = null
        var process: Process? = null

        try {
            val command = "/system/bin/ping -c $count ${domain}"
            process = Runtime.getRuntime().exec(command)
            br = BufferedReader(InputStreamReader(process.inputStream))
            // Reads until read returns 0 or -1, which marks the end of the stream.
            while (true) {
                val read = br.read(buff)
                if (read > 0) {
                    output.append(buff, 0, read)
                }
                if (read <= 0) {
                    break
                }
            }
            val rs = output.toString().split("---".toRegex()).toTypedArray()
            val rtt = rs[2].split("rtt".toRegex()).toTypedArray()
            if (rs.isNotEmpty() && rtt.isNotEmpty() && !(rs.size == 1 || rtt.size == 1)) {
                // Example: the result is rs[1] without its first character, then rtt[0], then
                // rtt[1] without its first character, so the word "rtt" itself is dropped.
                result = rs[1].substring(1, rs[1].length) + rtt[0] + rtt[1].substring(
                    1,
                    rtt[1].length
                )
            }
        } catch (e: IOException) {
            result = null
        } catch (e: Exception) {
            result = null
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
            }
            process?.destroy()
        }
        return result
    }
}
