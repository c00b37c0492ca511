/*
 * Downloads a URL into a file through OkHttp on the IO dispatcher, retrying while an optional
 * retry policy agrees. Each attempt in start notifies every listener of a start, runs a blocking
 * request and streams the body into the file through channels, then notifies success or failure.
 * The retry policy is also a listener, so it is told of each failure before it is asked whether to
 * retry. cancel stops calls on the shared client.
 */
package ai.zalo.kiki.core.data.network

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.channels.Channels
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class Downloader(
        private val timeout: Long = 3000L,
        private val retryPolicy: RetryPolicy? = null,
        downloadListener: DownloadListener? = null
) {
    /**
     * Null arguments are dropped, and the retry policy comes first, so it hears every event before
     * the other listener.
     */
    val listeners: List<DownloadListener> = listOfNotNull(retryPolicy, downloadListener)

    /**
     * Built on first use; the same timeout in milliseconds applies to connect, read and write.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().run {
            connectTimeout(timeout, TimeUnit.MILLISECONDS)
            readTimeout(timeout, TimeUnit.MILLISECONDS)
            writeTimeout(timeout, TimeUnit.MILLISECONDS)
            build()
        }
    }

    interface DownloadListener {
        fun onStartDownload() {}

        fun onDownloadSuccess() {}

        fun onDownloadFailed(error: Throwable) {}
    }

    interface RetryPolicy: DownloadListener {
        fun shouldRetry(throwable: Throwable): Boolean
    }

    /**
     * Returns KSuccessResult(true) on the first successful attempt, otherwise KErrorResult with
     * the last failure. With no policy, one failure ends the loop; while the policy keeps
     * returning true, it waits 500 ms and tries again.
     */
    suspend fun start(url: String, output: File): KResult<Boolean> = withContext(Dispatchers.IO) {
        var t: Throwable
        while (true) {
            val result = runCatching {
                listeners.notify { it.onStartDownload() }
                downloadFile(url, output)
            }
            if (result.isSuccess) {
                listeners.notify { it.onDownloadSuccess() }
                return@withContext KSuccessResult(true)
            } else {
                // A failed runCatching always holds an exception, so this assertion holds.
                t = result.exceptionOrNull()!!
                listeners.notify {
                    it.onDownloadFailed(t)
                }
                if (retryPolicy?.shouldRetry(t) == true) {
                    delay(500)
                    continue
                }
            }
            break
        }
        KErrorResult(t)
    }

    private fun List<DownloadListener>.notify(action: (DownloadListener) -> Unit) {
        for (listener in this) {
            action(listener)
        }
    }

    private fun downloadFile(url: String, file: File) {
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        response.use {
            if (!it.isSuccessful)
                // A response outside 200..299 becomes a DownloadException carrying the HTTP code,
                // which the listeners and the policy then receive.
                throw DownloadException("Unexpected error ${it.message}", it.code)
            val body = it.body!!
            saveFile(body.byteStream(), file)
        }
    }

    private fun saveFile(
            stream: InputStream,
            file: File
    ) {
        stream.use { input ->
            Channels.newChannel(input).use { inputChannel ->
                FileOutputStream(file, file.exists()).use {
                    // Above API level M a single transfer may request any count; otherwise each
                    // call moves at most DEFAULT_BUFFER_SIZE bytes.
                    val maxCount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) Long.MAX_VALUE else DEFAULT_BUFFER_SIZE.toLong()
                    var offset = 0L
                    var length: Long
                    val outputChannel = it.channel
                    while (true) {
                        // Writes at the running offset, which advances by the bytes moved; a
                        // transfer of zero bytes ends the copy.
                        length = outputChannel.transferFrom(inputChannel, offset, maxCount)
                        if (length <= 0L) {
                            break
                        }
                        offset += length
                    }
                }
            }
        }
    }

    /**
     * A call blocked in downloadFile then fails, and start reports that failure like any other.
     */
    fun cancel() {
        client.dispatcher.cancelAll()
    }

    class DownloadException(
            message: String,
            val errorCode: Int
    ) : Exception(message)
}
