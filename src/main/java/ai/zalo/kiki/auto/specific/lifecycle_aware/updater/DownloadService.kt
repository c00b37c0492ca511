/*
 * Runs file downloads as a started service with no binding, using coroutines on Dispatchers.IO.
 * Each intent names a download key. A start action records the key's ResultReceiver and launches
 * HandleStartDownloadJob only for a key not seen before, keeping its Job. A cancel action cancels
 * and drops that Job, and a remove action drops the receiver. downloadFile does a blocking OkHttp
 * GET with a bounded number of recursive retries. It picks a file name, streams the body to disk
 * through NIO channels and, when a checksum is given, retries on an MD5 mismatch.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware.updater

import ai.zalo.kiki.core.data.encrypt.HashUtils
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.channels.Channels
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.os.ResultReceiver
import app.update.HandleStartDownloadJob
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadService : Service(), CoroutineScope {
    companion object {
        const val DEFAULT_FLAGS = 0

        /** Downloads [url] into [file], checking [md5]; three tries. */
        @JvmStatic
        fun download(service: DownloadService, url: String, file: File, md5: String?, downloadKey: String): KResult<Any> =
            if (service.downloadFile(url, file.parent ?: "", file.name, md5, 3)) KSuccessResult(file)
            else KErrorResult(Exception("Download failed: $downloadKey"))
    }

    /**
     * Despite its name, this holds download keys; add returns false for a known key, so a repeated
     * start only replaces the listener.
     */
    val activeUrls = HashSet<String>()
    /** The listener of each download, by download key. */
    @JvmField val receivers = HashMap<String, ResultReceiver>()
    /**
     * Each launched job is kept by key so the cancel action can reach it.
     */
    private val jobs = HashMap<String, Job>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without a download_key is ignored and the service asks not to be restarted for
        // it.
        val key = intent?.getStringExtra("download_key") ?: return Service.START_NOT_STICKY
        when (intent.action) {
            "action_start_download" -> {
                // The receiver is stored before the duplicate check, so it is replaced even when a
                // download for that key is already running.
                intent.getParcelableExtra<ResultReceiver>("listener")?.let { receivers[key] = it }
                if (activeUrls.add(key)) {
                    val filePath = intent.getStringExtra("file_path") ?: ""
                    @Suppress("UNCHECKED_CAST")
                    jobs[key] = launch(block = HandleStartDownloadJob(this, key, intent.getStringExtra("file_url") ?: "",
                        File(filePath), intent.getStringExtra("md5"), filePath, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            "action_cancel_download" -> jobs.remove(key)?.cancel()
            "action_remove_listener" -> receivers.remove(key)
        }
        // Intents that carried a key are redelivered if the process is killed before they finish.
        return Service.START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun downloadFile(
        url: String,
        directory: String,
        filename: String?,
        checksum: String?,
        maxTry: Int
    ): Boolean {
        // maxTry is the number of attempts left; with 3 the calls run at 3, 2 and 1, and the
        // fourth call at 0 returns false.
        if (maxTry <= 0) {
            return false
        }
        try {
            val request = Request.Builder().url(url)
                .addHeader("Content-Type", "application/json")
                .build()
            // execute() blocks the calling thread, and each attempt builds a new client.
            val response = OkHttpClient().newCall(request).execute()
            if (!response.isSuccessful) {
                // A failed response is closed before retrying so its connection is released.
                response.close()
                return downloadFile(url, directory, filename, checksum, maxTry - 1)
            }
            // Name order: a non-empty filename argument wins, then the quoted Content-Disposition
            // filename reduced to its base name, then "Downloaded". For example,
            // filename="dir/app.apk" gives "app.apk".
            val targetFileName = if (filename.isNullOrEmpty()) response.headers
                .get("Content-Disposition")?.let {
                    val matcher = Pattern.compile("(?<=filename=\").*?(?=\")").matcher(it)
                    if (matcher.find()) {
                        baseFileName(matcher.group())
                    } else {
                        null
                    }
                } ?: "Downloaded" else filename
            val targetFile = writeStreamToFile(
                response.body!!.byteStream(),
                directory,
                targetFileName
            )
            return if (checksum == null || HashUtils.checkMD5(
                    checksum,
                    targetFile
                )
            ) true else {
                // deleteOnExit only schedules deletion; the retry opens the same path with
                // FileOutputStream, which truncates it.
                targetFile.deleteOnExit()
                downloadFile(url, directory, filename, checksum, maxTry - 1)
            }
        } catch (e: Exception) {
            // Any exception, including a failed write, uses up one attempt; recursion depth is
            // bounded by maxTry.
            return downloadFile(url, directory, filename, checksum, maxTry - 1)
        }
    }

    private fun baseFileName(name: String): String? {
        // Backslashes become slashes so File.name drops any path part; empty, "." and ".." give
        // null, leaving a single file name segment.
        val baseName = File(name.replace('\\', '/')).name
        return if (baseName.isEmpty() || baseName == "." || baseName == "..") null else baseName
    }

    fun writeStreamToFile(stream: InputStream, dir: String, filename: String): File {
        val directory = File(dir)
        // If the path exists as a regular file, no directories are made and opening the output
        // below throws, which downloadFile treats as a failed attempt.
        if (!directory.isFile) {
            directory.mkdirs()
        }
        val file = File(directory, filename)
        stream.use { it ->
            Channels.newChannel(it).use { readableByteChannel ->
                FileOutputStream(file).use {
                    val fileChannel = it.channel
                    var offset: Long = 0
                    while (true) {
                        // Each call appends at offset; a result of zero or less ends the copy.
                        val count = fileChannel.transferFrom(
                            readableByteChannel, offset,
                            java.lang.Long.MAX_VALUE
                        )
                        if (count <= 0) {
                            // Leaves the innermost use block, and the enclosing use blocks then
                            // close the file, channel and stream in reverse order.
                            return@use
                        }
                        offset += count
                    }
                }
            }
        }
        // Returned even when no bytes were written.
        return file
    }
}
