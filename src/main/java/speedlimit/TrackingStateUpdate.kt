package speedlimit

import app.mapcache.DataStatus
import app.mapcache.ServiceState
import app.onboarding3.SpeedTypeMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrackingStateUpdate(
    private val scope: CoroutineScope,
    private val state: SpeedTypeMarker,
    private val dataSource: SpeedLimitDataSourceImpl
) {
    fun update() {
        val newStatus = when (state) {
            is SpeedTypeMarker.SpeedShowConfig -> {
                if (state.showSpeedType is SpeedTypeMarker.SpeedTypeBase.SpeedTypeOption) {
                    DataStatus.OverspeedStatus
                } else {
                    DataStatus.NormalDataStatus
                }
            }

            SpeedTypeMarker.GpsLoading -> DataStatus.LoadingGpsStatus
            SpeedTypeMarker.NoGps -> DataStatus.NoGpsStatus
            SpeedTypeMarker.NoNetwork -> DataStatus.NoInternetStatus
            SpeedTypeMarker.Downloading -> DataStatus.DataDownloadStatus
            SpeedTypeMarker.InitLoading -> DataStatus.LoadingGeneralStatus
            SpeedTypeMarker.Hidden -> DataStatus.LoadingGeneralStatus
            SpeedTypeMarker.UnknownLimit -> DataStatus.LoadingGeneralStatus
            SpeedTypeMarker.LocationMissing -> DataStatus.LoadingGeneralStatus

            is SpeedTypeMarker.SpeedAvailability -> {
                if (state.availability == ServiceState.StoppedState) {
                    DataStatus.MatchingErrorStatus
                } else {
                    DataStatus.DataErrorStatus
                }
            }
        }
        // Notify only on an actual change, so repeated identical states do not re-send the same
        // status.
        if (dataSource.feedbackStatus != newStatus) {
            dataSource.feedbackStatus = newStatus
            dataSource.feedbackService.notifyStatus(newStatus)
        }
        // A config state with showFlag false starts the fallback timer. An already active timer is
        // left alone, so repeated updates cannot push back the CachedDataStatus switch.
        if (state is SpeedTypeMarker.SpeedShowConfig && !state.showFlag) {
            if (dataSource.timeoutFlow == null || dataSource.timeoutFlow?.isActive != true) {
                dataSource.timeoutFlow = scope.launch {
                    val timeout = dataSource.inferredTimeout.getOrCompute()
                    delay(timeout)
                    dataSource.feedbackStatus = DataStatus.CachedDataStatus
                    dataSource.feedbackService.notifyStatus(DataStatus.CachedDataStatus)
                }
                // Returning here keeps the timer running. Every other state falls through and
                // cancels it.
                return
            }
        }
        // Any other state, or showFlag true, drops a pending fallback to CachedDataStatus.
        dataSource.timeoutFlow?.cancel()
        dataSource.timeoutFlow = null
    }
}
