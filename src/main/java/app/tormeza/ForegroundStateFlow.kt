/*
 * Turns filtered package events into a foreground flag, so only events that pass AllowedAppFlow's
 * package checks produce values.
 */
package app.tormeza

import app.auto.UsageStatsMonitor.PackageStatsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForegroundStateFlow(
    private val source: AllowedAppFlow,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<PackageStatsEvent> {
            override suspend fun emit(event: PackageStatsEvent) {
                val isForeground = when (event) {
                    is PackageStatsEvent.ForegroundEvent -> true
                    is PackageStatsEvent.BackgroundEvent -> false
                    else -> false
                }
                // Repeated values are not merged, so two foreground events emit true twice.
                collector.emit(isForeground)
            }
        })
    }
}
