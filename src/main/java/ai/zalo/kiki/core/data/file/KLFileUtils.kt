package ai.zalo.kiki.core.data.file

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * Helpers for plain file I/O. Write failures are reported as false instead of being thrown.
 */
object KLFileUtils {

    // Delete a file or folder
    fun deleteFile(file: File): Boolean {
        // Folders use deleteRecursively because a plain delete fails on a folder that still has
        // contents.
        return if (file.isDirectory) file.deleteRecursively() else file.delete()
    }

    // Read a file in path file as string List<String>
    fun readStringContentInFile(file: File) : List<String> {
        return file.readLines()
    }

    // Create a new file in path file with string content
    fun newFileWithStringContent(file: File, content: String) : Boolean {
        return try {
            file.createNewFile()
            // FileWriter without the append flag truncates, so an existing file is overwritten.
            val bufferWriter = BufferedWriter(FileWriter(file), WRITE_FILE_BUFFER_SIZE)
            bufferWriter.use { it.write(content) }
            return true
        } catch (t: Exception) {
            false
        }
    }

    // Append string content to an existed file
    fun appendContentToFile(file: File, content: String): Boolean {
        // A missing file is created with the content, so an absent file alone does not make the
        // append fail.
        if (!file.exists()) {
            return newFileWithStringContent(file, content)
        }

        return try {
            val bufferWriter = BufferedWriter(FileWriter(file, true), WRITE_FILE_BUFFER_SIZE)
            bufferWriter.use { it.write(content) }
            true
        } catch (t: Exception) {
            false
        }
    }

    // List all file in folder
    fun listFilesInFolder(folder: File): List<File> {
        if (!folder.isDirectory) {
            return emptyList()
        }
        // listFiles returns null on an I/O error. That case gives an empty list, as a non-folder
        // does.
        return folder.listFiles()?.toList() ?: emptyList()
    }

    // Exist folder
    fun existsFolder(file: File): Boolean {
        return try {
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    // Create folder
    fun createFolderIfNotExists(dir: File) {
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }
}

// File buffer sizes
private const val READ_FILE_BUFFER_SIZE = 32768
private const val WRITE_FILE_BUFFER_SIZE = 32768
