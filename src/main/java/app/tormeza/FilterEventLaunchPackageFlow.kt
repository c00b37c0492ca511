package app.tormeza

import app.auto.UsageStatsMonitor.PackageStatsEvent
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow

/**
 * Forwards the events of [stateFlow], holding back foreground/background events of map
 * and watched apps for a short time so that quick switches between them are filtered out.
 * */
@Suppress("NestedBlockDepth")
suspend fun ProducerScope<PackageStatsEvent>.filterEventLaunchPackageFlow(
    stateFlow: Flow<PackageStatsEvent>,
    mapPackages: Collection<String>,
    watchedPackages: Collection<String>,
) {
    var lastMapForegroundTimeMs = 0L
    var lastMapBackgroundTimeMs = 0L
    var pendingMapBackgroundEvent: PackageStatsEvent? = null
    var resendMapForegroundTimeMs = 0L
    var resendMapBackgroundTimeMs = 0L

    stateFlow.collect { transition ->

        val pkg = transition.packageName
        val isMapApp = pkg in mapPackages
        val isWatchingApp = pkg in watchedPackages
        val isNavigationEvent = transition is PackageStatsEvent.ForegroundEvent
        val isNavigationEnd = transition is PackageStatsEvent.BackgroundEvent

        var sendToFlow = true
        var sendFlow = true

        val isWatchingForegroundEvent = isNavigationEvent && isWatchingApp
        val isMapBackgroundEvent = isNavigationEnd && isMapApp

        val now = System.currentTimeMillis()

        // 1) Map background delay check
        if (isWatchingForegroundEvent) {
            // A watched app came to the foreground: a map background event
            // arriving shortly after is held back.
            lastMapBackgroundTimeMs = 0L
            // Stores a deadline, not a timestamp: a map background event up to 250 ms later is
            // held. For example, a watched foreground at t=1000 holds map background events until
            // t=1250. Zero means no window is open.
            lastMapForegroundTimeMs = now + 250
            pendingMapBackgroundEvent = null
        } else if (isMapBackgroundEvent) {

            // Inside the window, the map background event is kept instead of forwarded. It is
            // re-sent only if the watched app goes to the background later.
            if (lastMapForegroundTimeMs != 0L && now <= lastMapForegroundTimeMs) {
                // Keep the event so it can be re-sent when the watched app goes to the background.
                pendingMapBackgroundEvent = transition
                lastMapForegroundTimeMs = 0L
                lastMapBackgroundTimeMs = 0L
                sendToFlow = false
            } else {
                // Delay the map background event; it is sent only if nothing clears it meanwhile.
                lastMapBackgroundTimeMs = now + 250
                pendingMapBackgroundEvent = null
                // The delayed send only happens if nothing resets lastMapBackgroundTimeMs to 0
                // during the 250 ms. Resets come from a watched foreground, a held map background
                // or any other map or watched event.
                launch {
                    delay(250L)
                    // Check if the map background event should be sent after the delay.

                    if (lastMapBackgroundTimeMs != 0L) {
                        pendingMapBackgroundEvent = null
                        lastMapBackgroundTimeMs = 0L
                        send(transition)
                    } else {
                        // Cleared in the meantime: keep the event for a later re-send.
                        pendingMapBackgroundEvent = transition
                    }
                }
                // The launched coroutine sends this event itself, so the final send must skip it.
                sendToFlow = false
            }

        } else if (isMapApp || isWatchingApp) {
            lastMapForegroundTimeMs = 0L
            lastMapBackgroundTimeMs = 0L
        }

        // 2) Background delay check
        if (isWatchingApp && isNavigationEnd) {
            resendMapForegroundTimeMs = 0L
            // Opens a 250 ms window in which a map foreground event is swallowed and the pending
            // re-send is cancelled.
            resendMapBackgroundTimeMs = now + 250
            Timber.tag("FloatingButton")
            Timber.d("Check Re-send abortMapBackgroundEvent=${pendingMapBackgroundEvent?.eventName}")
            if (pendingMapBackgroundEvent != null) {
                launch {
                    delay(250L)
                    // Re-send the held back map background event after the delay.

                    val pendingEvent = pendingMapBackgroundEvent
                    if (pendingEvent != null) {
                        pendingMapBackgroundEvent = null
                        Timber.tag("FloatingButton")
                        Timber.d("Re-send aborted map background event")
                        send(pendingEvent)
                    }
                }
            }

        } else if (isMapApp && isNavigationEvent) {

            // The map foreground is dropped, and clearing the pending event stops the re-send
            // launched for the watched background.
            if (resendMapBackgroundTimeMs != 0L && now <= resendMapBackgroundTimeMs) {
                // Map app foreground arrived shortly after the watching app background event.
                pendingMapBackgroundEvent = null
                resendMapForegroundTimeMs = 0L
                resendMapBackgroundTimeMs = 0L
                sendFlow = false
            } else {
                pendingMapBackgroundEvent = null
                // Delay the map foreground event.
                resendMapForegroundTimeMs = now + 250

                launch {
                    delay(250L)
                    if (resendMapForegroundTimeMs != 0L) {
                        // Send the map foreground event after the delay.
                        resendMapForegroundTimeMs = 0L
                        send(transition)
                    }
                }
                sendFlow = false
            }
        } else if (isMapApp || isWatchingApp) {
            resendMapForegroundTimeMs = 0L
            resendMapBackgroundTimeMs = 0L
        }

        // Each stage sets its own flag, so an event is forwarded directly only when neither stage
        // held it back.
        if (sendToFlow && sendFlow) {
            send(transition)
        }
    }
    // Keeps the producer open after stateFlow completes, so delayed sends still have an open
    // channel.
    awaitClose {}
}
