/*
 * Builds the open-app log fields from the device id, the given device type, the device model and
 * the current time, and returns KikiLogUseCase's success flag.
 */
package ai.zalo.kiki.core.app.logging.daily_log

import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import android.os.Build
import app.effect.OfflineCommands

class DailyLogPresenter(private val kikiLogUseCase: KikiLogUseCase) : DailyLogContract.Presenter {

    override suspend fun sendLogOpenApp(deviceType: String): Boolean {
        // log_time is milliseconds since the epoch, written as a decimal string.
        val extra = hashMapOf(
            Pair("device_id", OfflineCommands.lastCommand),
            Pair("device_type", deviceType),
            Pair("device_model", Build.MODEL),
            Pair("log_time", System.currentTimeMillis().toString())
        )
        return kikiLogUseCase.sendLogOpenApp(extra)
    }
}
