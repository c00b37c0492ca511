/*
 * Pings the service's kikiAppUrl through NetworkTools and returns that result, writing uptime
 * timestamps to the action log before and after when a log exists.
 */
package service

import ai.zalo.kiki.auto.service.WelcomeMessageService
import ai.zalo.kiki.core.data.network.NetworkTools
import android.os.SystemClock

class WelcomeMessagePingTask(private val service: WelcomeMessageService) {

    suspend operator fun invoke(): Boolean {
        service.actionLog?.appendDebugLog("Start ping: ${SystemClock.uptimeMillis()}")
        return NetworkTools.pingNetworkServer(service.kikiAppUrl).also {
            service.actionLog?.appendDebugLog("End ping: ${SystemClock.uptimeMillis()}")
        }
    }
}
