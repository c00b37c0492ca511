/*
 * Groups the presenter contract for sending the daily open-app log.
 */
package ai.zalo.kiki.core.app.logging.daily_log

interface DailyLogContract {
    interface Presenter {
        suspend fun sendLogOpenApp(deviceType: String) : Boolean
    }
}
