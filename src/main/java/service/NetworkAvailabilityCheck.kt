package service

import ai.zalo.kiki.auto.service.KikiBootService
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.core.data.network.NetworkTools
import android.text.format.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Waits until the network server answers a ping or the timer passes its limit, then reports the elapsed time at most once a day.
suspend fun NetworkAvailabilityCheck(
    bootService: KikiBootService,
    elapsedTime: Ref.LongRef,
    timerJob: Job
) {
    // Ping the network server to check whether it is reachable.
    var isAvailable = NetworkTools.pingNetworkServer(bootService.kikiAppUrl.value)
    while (!isAvailable) {
        // elapsedTime is advanced by the separate timer job, not by this loop. Past 600000 ms (10
        // minutes) the wait gives up, and that time is reported even though the server never
        // answered.
        if (elapsedTime.element > 600000L) break
        // The timer stops with the service; so does this wait, which would otherwise ping forever.
        if (!KikiBootService.running) return
        delay(1000)
        isAvailable = NetworkTools.pingNetworkServer(bootService.kikiAppUrl.value)
    }
    // Cancelling here stops the count, so the reported value is the wait up to success or give-up.
    timerJob.cancel()
    if (DateUtils.isToday(
            bootService.keyValueDb.value.getStrOfKey(
                "extra:key_last_report_network", "0"
            ).toLong()
        )
    )
        return
    // The date is saved before logging so that later calls on the same day return at the check
    // above.
    bootService.keyValueDb.value.saveStrValue(
        "extra:key_last_report_network",
        System.currentTimeMillis().toString()
    )
    AnalyticsLogger.logEventMap(
        "car_network_available_time",
        mapOf("time" to elapsedTime.element.toString())
    )
}
