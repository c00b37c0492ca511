/*
 * Batches several loggables into one sendLog call under action code -1. Logs added while a send is
 * running go to queueLog and move into listLog once that send ends, so every add is kept.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonObject

@Keep
class MultipleLoggable(
    actionLogV2: ActionLogV2
) : ActionLogV2Loggable(actionLogV2, -1) {
    private val listLog = mutableListOf<ActionLogV2Loggable>()
    private val queueLog = mutableListOf<ActionLogV2Loggable>()
    private val isSending = AtomicBoolean(false)

    fun addLog(loggable: ActionLogV2Loggable) {
        synchronized(queueLog) {
            if (isSending.get()) {
                queueLog.add(loggable)
            } else {
                listLog.add(loggable)
            }
        }
    }

    override fun sendLog() {
        // Checking and setting inside the lock means only one caller sends at a time; a concurrent
        // call returns at once.
        if (synchronized(queueLog) { isSending.compareAndSet(false, true) }) {
            try {
                val data = listLog.map { it.getDataLog() }.toTypedArray()
                actionLogV2.sendLog(*data)
                // If building or sending throws, this clear is skipped and listLog keeps its
                // entries for the next sendLog.
                listLog.clear()
            } catch (e: Exception) {
            }
            synchronized(queueLog) {
                listLog.addAll(queueLog)
                queueLog.clear()
                isSending.set(false)
            }
        }
    }


    override fun JsonObject.toLogContent() {

    }

    fun size(): Int = listLog.size
}
