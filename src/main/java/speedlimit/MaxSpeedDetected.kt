/*
 * Applies one reported speed limit value to the shared SpeedLimitDataSourceImpl state. A positive
 * value is published at once to the flow and the UI and cancels any pending fallback job. A
 * missing or non-positive value starts at most one delayed fallback job in the given scope, which
 * resolves the state after the configured timeout.
 */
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
        // Zero or negative counts as no speed, so a speed of 0 gives a null speedClamped and a
        // false hasSpeed.
        val speedClamped = if (speed != null && speed > 0) speed else null
        val hasSpeed = speed != null && speed > 0
        // The checks below read this flag rather than hasSpeed, so a positive speed always skips
        // the fallback timer.
        dataSource.gpsRawCheckTimeout = hasSpeed
        if (hasSpeed) {
            dataSource.gpsRsCheckTimeout = true
            dataSource.isGpsRawAvailable = false
            dataSource.isCheckRawLoss = false
            // A fresh value makes any pending fallback timer obsolete.
            dataSource.speedLimitJob?.cancel()
            dataSource.speedLimitJob = null
            dataSource._speedLimitFlow?.emit(speed ?: 0)
            dataSource.emitUiState(SpeedTypeMarker.SpeedShowConfig(speedClamped ?: 0, dataSource._speedTypeMarker, false))
            dataSource.launch(Dispatchers.Default) {
                dataSource.checkRefreshIsSpeedLimitAvailable()
            }
        }
        // Only one fallback timer runs at a time, and a job that is still active is left alone
        // rather than restarted.
        if (!dataSource.gpsRawCheckTimeout && !dataSource.isGpsRawAvailable &&
            (dataSource.speedLimitJob == null || dataSource.speedLimitJob?.isActive != true)
        ) {
            dataSource.speedLimitJob = scope.launch {
                val timeout = dataSource.slConfigService.keepPreviousTimeout()
                delay(timeout)
                dataSource.gpsRsCheckTimeout = true
                // With no stored client state, the manager is driven to the done state; otherwise
                // the current state is checked again.
                if (dataSource.lastClientState == null) {
                    dataSource.onManagerState(ServiceState.DoneState.instance)
                } else {
                    dataSource.checkUpdateState()
                }
            }
            return
        }
        if (dataSource.gpsRawCheckTimeout) {
            dataSource.speedLimitJob?.cancel()
            dataSource.speedLimitJob = null
        }
    }
}
