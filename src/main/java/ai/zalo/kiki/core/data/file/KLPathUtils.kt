package ai.zalo.kiki.core.data.file

import android.content.Context
import java.io.File

object KLPathUtils {

    // From initial file path, construct a new file path by appending names of files/folders
    fun constructFilePath(rootFile: File, vararg fileNames: String): File {
        // Names are joined in order. For example, /data with "a" and "b" gives /data/a/b. With no
        // names, rootFile is returned, and nothing is created on disk.
        var rootPath: File = rootFile
        for (name in fileNames) {
            rootPath = File(rootPath, name)
        }
        return rootPath
    }

    // Get internal file path, construct a new file path by appending names of files/folders
    fun constructInternalFilePath(appContext: Context, vararg fileNames: String): File {
        // Same joining, rooted at the app's private files folder.
        var rootPath: File = appContext.filesDir
        for (name in fileNames) {
            rootPath = File(rootPath, name)
        }
        return rootPath
    }

}
