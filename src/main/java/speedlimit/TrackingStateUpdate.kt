/*
 * Maps a SpeedTypeMarker UI state to a DataStatus, stores it on the data source and notifies the
 * feedback service only when the status changes. It also controls gpsRawCheckJob. A
 * SpeedShowConfig with showFlag false starts or keeps a timer that later marks the data as cached,
 * and any other state cancels that timer.
 */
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
                // A shown speed whose type is SpeedTypeOption counts as overspeed, and any other
                // type counts as normal.
                if (state.showSpeedType is SpeedTypeMarker.SpeedTypeBase.SpeedTypeOption) {
                    DataStatus.OverspeedStatus.instance
                } else {
                    DataStatus.NormalDataStatus.instance
                }
            }

            SpeedTypeMarker.GpsLoading.INSTANCE -> DataStatus.LoadingGpsStatus.instance
            SpeedTypeMarker.NoGps.INSTANCE -> DataStatus.NoGpsStatus.instance
            SpeedTypeMarker.NoNetwork.INSTANCE -> DataStatus.NoInternetStatus.instance
            SpeedTypeMarker.Downloading.INSTANCE -> DataStatus.DataDownloadStatus.instance
            SpeedTypeMarker.InitLoading.INSTANCE -> DataStatus.LoadingGeneralStatus.instance
            // The hidden, unknown-limit and missing-location states all report general loading,
            // the same as the fallback branch.
            SpeedTypeMarker.Hidden.INSTANCE -> DataStatus.LoadingGeneralStatus.instance
            SpeedTypeMarker.UnknownLimit.INSTANCE -> DataStatus.LoadingGeneralStatus.instance
            SpeedTypeMarker.LocationMissing.INSTANCE -> DataStatus.LoadingGeneralStatus.instance

            is SpeedTypeMarker.SpeedAvailability -> {
                // Only a stopped availability maps to a matching error, and every other
                // availability value is a data error.
                if (state.availability == ServiceState.StoppedState.instance) {
                    DataStatus.MatchingErrorStatus.instance
                } else {
                    DataStatus.DataErrorStatus.instance
                }
            }
            else -> DataStatus.LoadingGeneralStatus.instance
        }
        // Comparing before writing means that identical states in a row notify once, so two NoGps
        // updates in a row give one addObserver call.
        if (dataSource.dataStatus != newStatus) {
            dataSource.dataStatus = newStatus
            dataSource.feedbackService.addObserver(newStatus)
        }
        if (state is SpeedTypeMarker.SpeedShowConfig && !state.showFlag) {
            // An active timer is kept, so repeated updates with the flag unset do not push the
            // deadline back.
            if (dataSource.gpsRawCheckJob == null || dataSource.gpsRawCheckJob?.isActive != true) {
                dataSource.gpsRawCheckJob = scope.launch {
                    val timeout = dataSource.speedLimitGetTimeout.getOrCompute()
                    delay(timeout)
                    // After the timeout the status is set to cached directly, without the change
                    // check above.
                    dataSource.dataStatus = DataStatus.CachedDataStatus.instance
                    dataSource.feedbackService.addObserver(DataStatus.CachedDataStatus.instance)
                }
            }
            // Returning here keeps the timer running, new or already active. Every other state
            // falls through and cancels it.
            return
        }
        dataSource.gpsRawCheckJob?.cancel()
        dataSource.gpsRawCheckJob = null
    }
}
