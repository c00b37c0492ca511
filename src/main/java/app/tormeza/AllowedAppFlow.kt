/*
 * Forwards package usage events only when the package is in the allowed set and is not this app's
 * own package. Rejected events are logged and dropped. Accepted events pass through unchanged and
 * in order.
 */
package app.tormeza

import android.content.Context
import app.auto.UsageStatsMonitor.PackageStatsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AllowedAppFlow(
    private val source: Flow<PackageStatsEvent>,
    private val allowedPackages: HashSet<String>,
    private val contextProvider: Lazy<Context>,
) : Flow<PackageStatsEvent> {
    override suspend fun collect(collector: FlowCollector<PackageStatsEvent>) {
        source.collect(object : FlowCollector<PackageStatsEvent> {
            override suspend fun emit(event: PackageStatsEvent) {
                val packageName = event.packageName
                // Events from this app itself are never passed on
                val allowed = packageName != contextProvider.value.packageName && allowedPackages.contains(packageName)
                if (!allowed) {
                    // The tag applies only to the next Timber log call.
                    Timber.tag("FloatingButton")
                    Timber.i("sendFloatingButtonCommand not accept ${event.eventName}: $packageName")
                }
                if (allowed) {
                    collector.emit(event)
                }
            }
        })
    }
}
