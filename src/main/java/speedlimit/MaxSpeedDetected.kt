package speedlimit

import app.mapcache.ServiceState
import app.onboarding3.SpeedTypeMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaxSpeedDetected(
    private val speed: Int?,
    private val dataSource: SpeedLimitDataSourceImpl,
    private val scope: CoroutineScope
) {
    suspend fun update() {
        // Zero or negative speed counts as no speed, the same as null.
        val speedClamped = if (speed != null && speed > 0) speed else null
        val hasSpeed = speed != null && speed > 0
        dataSource.hasLocation = hasSpeed
        if (hasSpeed) {
            dataSource.forceUnavailable = true
            dataSource.gpsReady = false
            dataSource.gpsLost = false
            // A valid speed cancels any pending unavailability timeout.
            dataSource.pendingTimeout?.cancel()
            dataSource.pendingTimeout = null
            dataSource.integerFlow?.emit(speed)
            dataSource.emitUiState(SpeedTypeMarker.SpeedShowConfig(speedClamped ?: 0, dataSource.speedType))
            dataSource.launch(Dispatchers.Default) {
                Mp3BroadcastBlock(dataSource)
            }
        }
        // Arm the timeout only with no location, GPS not ready and no active job. A running timer
        // is never restarted.
        if (!dataSource.hasLocation && !dataSource.gpsReady &&
            (dataSource.pendingTimeout == null || dataSource.pendingTimeout?.isActive != true)
        ) {
            dataSource.pendingTimeout = scope.launch {
                val timeout = dataSource.slConfigService.keepPreviousTimeout()
                delay(timeout)
                dataSource.forceUnavailable = true
                // With no earlier signal the manager is marked done. Otherwise the state is
                // rechecked.
                if (dataSource.lastSignal == null) {
                    dataSource.onManagerState(ServiceState.DoneState)
                } else {
                    dataSource.checkUpdateState()
                }
            }
            // Skip the cancellation below so the new timer survives.
            return
        }
        if (dataSource.hasLocation) {
            dataSource.pendingTimeout?.cancel()
            dataSource.pendingTimeout = null
        }
    }
}
