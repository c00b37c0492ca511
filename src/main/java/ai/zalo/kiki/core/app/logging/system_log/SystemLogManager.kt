/*
 * Manages the on-disk system log folder. init creates the folder and starts the used, realtime and
 * static loggers. runCleaner clears logcat in the background. getZipLogFile packs the files in the
 * folder into a zip named with the current time and returns it with its MD5. The zip is built from
 * the same internal base path as the folder but is not placed inside it, so later zips do not pick
 * it up. ReportLogPresenter deletes the zip after uploading it.
 */
package ai.zalo.kiki.core.app.logging.system_log

import ai.zalo.kiki.core.app.logging.system_log.logger.SLStaticLog
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedLog
import ai.zalo.kiki.core.app.logging.system_log.logger.SLUsedRealtimeLog
import ai.zalo.kiki.core.data.encrypt.HashUtils
import ai.zalo.kiki.core.data.file.KLFileUtils
import ai.zalo.kiki.core.data.file.KLPathUtils
import ai.zalo.kiki.core.data.system.KLLogcatLogger
import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SystemLogManager {
    /**
     * Any exception is swallowed, so if an earlier step throws, the loggers after it are never
     * started.
     */
    fun init(appContext: Context) {
        try {
            KLFileUtils.createFolderIfNotExists(KLPathUtils.constructInternalFilePath(appContext, DISK_LOG_FOLDER_NAME))
            SLUsedLog.init(appContext)
            SLUsedRealtimeLog.init(appContext)
            SLStaticLog.init(appContext)
        } catch (_: Exception) {
        }
    }

    fun runCleaner() {
        // Launched in GlobalScope on the IO dispatcher, so the call returns at once and the
        // clearing is not tied to any caller's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            KLLogcatLogger.clearLogCat()
        }
    }

    @Throws(IOException::class)
    fun getZipLogFile(appContext: Context): ZippedLogFile {
        val listFilesFromAssets = KLFileUtils.listFilesInFolder(KLPathUtils.constructInternalFilePath(appContext, DISK_LOG_FOLDER_NAME))
            .filter { it.isFile }
        val fileFromAssets = listFilesFromAssets.map { it.absolutePath }
        val outputFile = KLPathUtils.constructInternalFilePath(appContext, ZIP_FILE_PREFIX + "_" + System.currentTimeMillis() + ZIP_FILE_EXTENSION)
        val outputFileName = outputFile.absolutePath
        zip(fileFromAssets.toTypedArray(), outputFileName)
        return ZippedLogFile(HashUtils.calculateMD5(outputFile), outputFile)
    }

    @Throws(IOException::class)
    fun zip(files: Array<String>, zipFile: String) {
        // use closes the stream, which writes the zip's central directory, even when reading a
        // file throws.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { output ->
            val data = ByteArray(ZIP_BUFFER_SIZE)
            for (filePath in files) {
                FileInputStream(filePath).use { inputStream ->
                    BufferedInputStream(inputStream, ZIP_BUFFER_SIZE).use { origin ->
                        // Lấy tên file (phần sau dấu "/" cuối cùng)
                        val entryName = filePath.substring(filePath.lastIndexOf("/") + 1)
                        // The entry gets only the base name, so two paths ending in the same file
                        // name give a duplicate entry, which putNextEntry rejects with
                        // ZipException.
                        val entry = ZipEntry(entryName)
                        output.putNextEntry(entry)
                        var count: Int

                        // Copies in chunks of up to ZIP_BUFFER_SIZE bytes until read returns -1; a
                        // 10000-byte file takes reads of 4096, 4096 and 1808.
                        while (origin.read(data, 0, data.size).also { count = it } != -1) {
                            output.write(data, 0, count)
                        }
                    }
                }
            }
        }
    }
}
