/*
 * Buffers formatted debug and error lines in memory and sends the whole buffer through
 * LoggingService every five seconds, from an IO coroutine started at construction. Both log
 * methods and the removal of sent lines lock on the interactor, so lines added during a send are
 * kept for the next round.
 */
package ai.zalo.kiki.core.app.logging.logger

import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.app.logging.base.service.LoggingService
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.os.Build
import app.effect.UserNotLoginException
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoggingInteractor(
    val loggingService: LoggingService,
    val idProviderService: IDProviderService,
    val versionCode: String
) : LoggingUseCase, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Must be declared before job: property initializers run in order, and the loop reads this
     * list as soon as it starts.
     */
    private var logLst = CopyOnWriteArrayList<String>()

    // Periodically sends the buffered logs and clears them once delivered
    val job = launch {
        while (true) {
            val cacheLogLst = logLst.toMutableList()
            if (logLst.isNotEmpty()) {
                val result = loggingService.sendLog(cacheLogLst)
                if (result is KSuccessResult) {
                    // Drops only the first cacheLogLst.size lines, which are the ones just sent.
                    // For example, if 3 lines were sent and 2 arrived meanwhile, those 2 remain.
                    // On failure nothing is removed, so the same lines are sent again.
                    synchronized(this@LoggingInteractor) { logLst.subList(0, cacheLogLst.size).clear() }
                }
            }
            delay(DELAY)
        }
    }

    @Synchronized
    override fun logDebug(tag: String, msg: String) {
        var userId = "not login"
        try {
            userId = idProviderService.getUserId()
        } catch (e: UserNotLoginException) {
        }
        logLst.add("D: ${getCurrentTime()} - ${Build.MODEL} - $userId - $versionCode - $msg")
    }

    @Synchronized
    override fun logError(tag: String, msg: String, e: Throwable?) {
        var userId = "not login"
        try {
            userId = idProviderService.getUserId()
        } catch (e: UserNotLoginException) {
        }
        val detail = e?.message ?: "null detail"
        logLst.add("E: ${getCurrentTime()} - $userId - $versionCode - $msg - $detail")
    }

    val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private fun getCurrentTime(): String {
        val ts = Timestamp(System.currentTimeMillis())
        return sdf.format(ts)
    }

    companion object {
        private const val DELAY = 5 * 1000L
    }
}
