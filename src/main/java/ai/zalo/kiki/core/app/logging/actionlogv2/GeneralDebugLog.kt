/*
 * Timestamps debug messages and appends them in batches to a file under the app's logs folder,
 * with one file per instance. addLog hands each message to a shared flow. The pipeline started in
 * init gathers lines into one list that is kept across steps. Once three seconds pass with no new
 * line, the whole pending list is written and emptied. Work runs on the Default dispatcher, and
 * pushAllLogs reads each file in the logs folder line by line.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import json.JsonArray
import json.JsonObject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class GeneralDebugLog private constructor(actionLogV2: ActionLogV2, context: Context) : ActionLogV2Loggable(actionLogV2,
    2002
), CoroutineScope {
    /**
     * Keeps the application context, which lives as long as the process, for reaching filesDir.
     */
    val context: Context = context.applicationContext
    override val coroutineContext: CoroutineContext = Dispatchers.Default

    internal val sdf = SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    private val newLogEmitter = MutableSharedFlow<String>()
    /**
     * Fixed when the instance is built, so each instance appends to its own file.
     */
    private val log_file_name = "file_${System.currentTimeMillis()}.log"
    private val logFolder: File by lazy {
        val file = File(this.context.filesDir, "logs")
        if (!file.exists()) file.mkdirs()
        file
    }
    private val logFile: File by lazy { File(logFolder, log_file_name) }
    override fun JsonObject.toLogContent() {
        put(JsonArray(), "logs")
    }
    init {
        // Collects timestamped lines and appends them to the log file once no new line came for 3 seconds
        newLogEmitter.map { "${sdf.format(Timestamp(System.currentTimeMillis()))}: $it" }
            .buffer(Channel.UNLIMITED)
            .scan(arrayListOf<String>()) { acc, string ->
                synchronized(acc) { acc.add(string) }
                // The same list is returned on every step, so each emission carries every line
                // not yet written to the file.
                acc
            }
            .debounce(3000)
            .onEach {
                // Copy and clear under the lock the scan step also takes, so a line added during
                // the write lands in the next batch instead of being lost or written twice.
                val lines = synchronized(it) {
                    val copy = ArrayList(it)
                    it.clear()
                    copy
                }
                // Append mode, so every batch is added after the earlier ones.
                FileOutputStream(logFile, true).use { stream ->
                    OutputStreamWriter(stream).use { streamWriter ->
                        BufferedWriter(streamWriter).use { writer ->
                            lines.forEach { str ->
                                writer.write(str)
                                writer.newLine()
                            }
                            writer.flush()
                        }
                    }
                }
            }
            .flowOn(coroutineContext)
            .launchIn(this)
    }

    fun addLog(msg: String) {
        // Emitting in a coroutine lets the caller return without waiting for the collector.
        launch {
            newLogEmitter.emit(msg)
        }
    }

    fun pushAllLogs() {
        logFolder.listFiles().asFlow().onEach { file ->
            JsonObject().put(JsonArray(
                file.readLines()
            ),"general")
        }.launchIn(this)
    }
}
