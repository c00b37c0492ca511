package app.auto

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.auto.UsageStatsMonitor.PackageStatsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

/**
 * The apps that come to the foreground or leave it, read from the usage events once a second
 * while collected: the first event type is a foreground event, the second and third background
 * events. Needs the usage-access permission; without it no events arrive.
 */
fun UsageStatsMonitor.registerPackageStatsObservable(): Flow<PackageStatsEvent> = flow {
    val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    var since = System.currentTimeMillis()
    val event = UsageEvents.Event()
    while (currentCoroutineContext().isActive) {
        val now = System.currentTimeMillis()
        val events = manager.queryEvents(since, now)
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageStatsMonitor.FIRST_EVENT_TYPE ->
                    emit(PackageStatsEvent.ForegroundEvent(now, event.timeStamp, event.packageName))
                UsageStatsMonitor.SECOND_EVENT_TYPE, UsageStatsMonitor.THIRD_EVENT_TYPE ->
                    emit(PackageStatsEvent.BackgroundEvent(now, event.timeStamp, event.packageName))
            }
        }
        since = now
        delay(1000L)
    }
}.flowOn(Dispatchers.IO)
