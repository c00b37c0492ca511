/*
 * Measures download speed in KB/s by fetching a fixed file with URLConnection and dividing the
 * bytes read by the seconds taken. checkNetworkHealth runs downloadFile on the IO dispatcher and
 * converts its byte count and time with calculateNetworkHealth. Any error other than cancellation
 * gives 0.0. The minimum health the caller passes sets the read timeout through healthToTimeout,
 * and a callback variant runs the check in GlobalScope.
 */
package ai.zalo.kiki.core.data.network

import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

const val ASR_DOWNLOAD_FILE_CHECK_URL = "https://cdn.example/test-icon.png"

object NetworkCheck {
    const val MAX_TIMEOUT = 3_000
    const val DOWNLOAD_BYTE = 1024

    private suspend fun downloadFile(downloadUrl: String, minHealth: Double): Pair<Long, Double> = withContext(Dispatchers.IO) {
        val data = URL(downloadUrl)
        val urlConnection = data.openConnection().apply {
            connectTimeout = MAX_TIMEOUT
            readTimeout = healthToTimeout(minHealth)
            connect()
            yield()
        }
        // The clock starts after connect, so connection setup is not counted in the speed.
        val start = System.currentTimeMillis()

        urlConnection.getInputStream().use { inputStream ->
            val buffer = ByteArray(DOWNLOAD_BYTE)
            var bufferLength = 0
            var downloadedLength: Long = 0L
            while ((inputStream.read(buffer).also { bufferLength = it }) != -1) {
                downloadedLength += bufferLength
                // Yielding between chunks lets cancellation stop a long read.
                yield()
            }
            val end = System.currentTimeMillis()
            val timing = (end - start) / 1000.0

            Pair(downloadedLength, timing)
        }
    }

    suspend fun checkNetworkHealth(minHealth: Double = 0.0): Double {
        return try {
            val result = downloadFile(ASR_DOWNLOAD_FILE_CHECK_URL, minHealth)
            calculateNetworkHealth(result.first, result.second)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            0.0
        }
    }

    fun checkNetworkHealth(updateBlock: (h: Double) -> Unit) {
        GlobalScope.launch {
            updateBlock(checkNetworkHealth())
        }
    }

    /**
     * @param bytes
     * @param downloadTime
     * @return Network Health KB/s
     */
    private fun calculateNetworkHealth(bytes: Long, downloadTime: Double): Double {
        return when (downloadTime) {
            // A download measured at 0 ms reports the maximum speed.
            0.0 -> Double.MAX_VALUE
            Double.MAX_VALUE -> 0.0
            else -> (bytes.toDouble()) / (DOWNLOAD_BYTE * (downloadTime))
        }
    }

    /**
     * only approx
     */
    private fun healthToTimeout(health: Double): Int {
        if (health == 0.0) {
            return MAX_TIMEOUT
        }

        // This reduces to 1024 / health ms, with a 10% margin. Example: health 1 gives 1024, then
        // 1126 ms; health 0.25 gives 4096, above the cap, so 3000.
        val timeout = ((DOWNLOAD_BYTE * DOWNLOAD_BYTE).toDouble() / (health * DOWNLOAD_BYTE)).toInt()
        return if (timeout <= MAX_TIMEOUT) {
            (timeout * 1.1).toInt()
        } else {
            MAX_TIMEOUT
        }
    }
}
