/*
 * Places each logger's file under a "system_logs" path segment followed by the subclass's own
 * segments, then reads or deletes that file. init must run first, because getLog and removeLog
 * read the lateinit rootFile and throw if it is unset.
 */
package ai.zalo.kiki.core.app.logging.system_log.logger

import ai.zalo.kiki.core.data.file.KLFileUtils
import ai.zalo.kiki.core.data.file.KLPathUtils
import android.content.Context
import org.slf4j.Logger
import java.io.File

abstract class SLILoggable {

    private lateinit var rootFile: File

    fun init(appContext: Context) {
        val constructFilePaths = listOf("system_logs") + constructFilePaths()
        rootFile = KLPathUtils.constructInternalFilePath(
            appContext = appContext,
            *constructFilePaths.toTypedArray(),
        )
    }

    abstract fun constructFilePaths(): List<String>

    // Returns the stored lines with the newest entry first
    fun getLog(): List<String> {
        if (!rootFile.exists()) return listOf()
        val content = KLFileUtils.readStringContentInFile(rootFile)
        // Zero or one line needs no reversing; longer content is reversed in a mutable copy.
        return if (content.size <= 1) content.toList()
        else content.toMutableList().apply {
            reverse()
        }
    }

    fun removeLog() {
        if (rootFile.exists()) {
            rootFile.delete()
        }
    }

    abstract val logger: Logger
}
