/*
 * Makes sure a road graph for the area around a location is loaded, then runs map matching on it.
 * The area comes from fetchSpeedLimit, or from findSpeedLimit as a fallback. Its graph file is
 * either reused from disk by md5 or downloaded, and importData loads it on the IO dispatcher. Each
 * failure stage logs its own negative code, and isProcessing is cleared on every exit.
 */
package app.graph.cache

import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.toError
import android.location.Location
import app.mapcache.CacheArea
import app.mapcache.ServiceState
import kotlinx.coroutines.withContext
import network.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

internal suspend fun MaxSpeedManager.ensureData(location: Location) {
    Timber.d("New bounding box")

    // Stays null when no import runs, so only an explicit true below starts matching.
    var isSuccess: Boolean? = null
    val roadInfoResult = actionLogManager.fetchSpeedLimit(location)

    // Any non-success fetch result falls back to findSpeedLimit, and a null area from either path
    // ends the run.
    val incomingRoadInfo = when (roadInfoResult) {
        is KSuccessResult<*> -> roadInfoResult.data as CacheArea?
        else -> actionLogManager.findSpeedLimit(location)
    }
    if (incomingRoadInfo == null) {
        // no data
        refreshLocationState()
        isProcessing.set(false)
        val error = roadInfoResult.toError().throwable
        braveNiaHandler.logError(error, -1000)
    } else {
        try {
        braveNiaHandler.roadInfo = incomingRoadInfo
        // Reuse data in offline folder
        val mapDataFile = actionLogManager.createLogFile(location, incomingRoadInfo.md5)
        if (mapDataFile != null) {
            isSuccess = withContext(Dispatchers.IO) {
                importData(mapDataFile.path)
            }
        } else {
            // Location is outside the area's buffer box: report a state depending on the network
            if (!incomingRoadInfo.bufferBox.contains(location)) {
                if (ConnectivityChecker.isNetworkConnected(context)) {
                    callback.onManagerState(ServiceState.InitState.instance)
                } else {
                    callback.onManagerState(ServiceState.WaitState.instance)
                }
            }
            this.logAsync("Download data")
            val fetchResult = actionLogManager.toResult(incomingRoadInfo)
            if (fetchResult is KErrorResult) {
                braveNiaHandler.logError(fetchResult.throwable, -2000)
                this.logAsync("Download fail: ${fetchResult.throwable.message}")
                refreshLocationState()
            } else if (fetchResult is KSuccessResult) {
                this.logAsync("Download success")
                isSuccess = withContext(Dispatchers.IO) {
                    importData((fetchResult.data as java.io.File).path)
                }
            }
        }

        // importData returns false for a path that is already loaded and matched. In that case
        // isMatched is true, so no ErrorState is sent, but matching is not rerun here either.
        if (isSuccess == true) {
            withContext(Dispatchers.IO) {
                executeMapMatching()
            }
        } else {
            if (!isMatched) {
                callback.onManagerState(ServiceState.ErrorState.instance)
            }
        }
        // Skipped if anything above throws; the finally block still clears isProcessing in that
        // case.
        lastMatchLocation = incomingRoadInfo
        } finally {
            isProcessing.set(false)
        }
    }
}
