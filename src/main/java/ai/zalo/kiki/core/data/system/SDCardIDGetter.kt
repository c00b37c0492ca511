/*
 * Reads the card identification register of the first MMC host from sysfs and returns it as text.
 * getSDCardID asks getCardID for host mmc0. getCardID scans that host's directory for a child
 * named with the host prefix and a colon, then reads its cid file through readDataFromFile.
 * Missing paths, unreadable files and empty contents end as null, and any exception during the
 * scan is caught in getSDCardID.
 */
package ai.zalo.kiki.core.data.system

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object SDCardIDGetter {
    private fun getCardID(mmcName: String): String? {
        // The host name is appended without checks, so it must be a plain name like mmc0.
        val path = "/sys/class/mmc_host/" + mmcName
        val folder = File(path)

        var cardID: String? = null

        if (folder.exists()) {
            val subFiles = folder.list()
            if (subFiles != null) {
                for (str in subFiles) {
                    // Names shorter than five characters are skipped so substring(0, 5) cannot
                    // throw. Five matches the length of "mmc0:".
                    if (5 <= str.length) {
                        val fileOrFolder = str.substring(0, 5)
                        // For an entry "mmc0:0001" the prefix "mmc0:" matches. The loop does not
                        // stop on a match, so the last matching entry with a non-empty cid wins.
                        if (fileOrFolder.compareTo(mmcName + ":") == 0) {
                            cardID = readDataFromFile("$path/$str/cid")
                            // An empty read, meaning a missing or unreadable cid file, ends the
                            // whole search with null at once.
                            if (cardID != null && cardID.isEmpty()) {
                                return null
                            }
                        }
                    }
                }
            }
        }

        return cardID
    }

    /**
     * Returns the file's lines joined with line breaks, or an empty string when the file is
     * missing or reading throws.
     */
    private fun readDataFromFile(strFileFullName: String): String {
        val file = File(strFileFullName)
        var data = ""
        if (!file.exists()) {
            return data
        }
        try {
            if (0 < strFileFullName.length) {
                val fileReader = FileReader(strFileFullName)
                BufferedReader(fileReader).use { bufferReader ->
                val sb = StringBuffer("")
                var strLine: String?
                var i = 1
                while (bufferReader.readLine().also { strLine = it } != null) {
                    if (i > 1) {
                        // Every line after the first is prefixed with a line break, so lines a and
                        // b become "a\nb". trimIndent also strips that line's leading whitespace.
                        sb.append(
                            """
                            
                            ${strLine}
                            """.trimIndent()
                        )
                    } else {
                        sb.append(strLine)
                    }
                    i++
                }
                data = sb.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        return data
    }

    fun getSDCardID(): String? {
        return try {
            getCardID("mmc0")
        } catch (e: java.lang.Exception) {
            null
        }
    }
}
