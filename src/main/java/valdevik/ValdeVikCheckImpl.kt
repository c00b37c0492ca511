/*
 * Runs repeated network health checks in a coroutine and records each score in a shared list.
 * Every access to the list is synchronized on the list itself. requestCheckNetwork starts a run,
 * clearDataAndSession cancels it and empties the list, and the properties report progress and
 * stability.
 */
package valdevik

import ai.zalo.kiki.core.app.config.IKikiConfigService
import ai.zalo.kiki.core.data.network.stability.IValdeVikCheck
import ai.zalo.kiki.core.vad_offline.network.network_health.NetworkHealthService
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ValdeVikCheckImpl(
    private val configService: IKikiConfigService,
    private val networkHealthService: NetworkHealthService,
    private val scope: CoroutineScope
) : IValdeVikCheck {
    private val networkResults by lazy { arrayListOf<Double>() }
    private var maxCheckCount = 15
    private var checkJob: Job? = null
    override fun clearDataAndSession() {
        synchronized(networkResults) {
            checkJob?.cancel()
            networkResults.clear()
        }
    }

    /**
     * Gives back the live list itself, so callers see results added later.
     */
    override val networkResult: MutableList<Double> get() {
        synchronized(networkResults) {
            return networkResults
        }
    }

    /**
     * The network counts as stable when no check is running. While a check is running, with
     * results [0.0, 0.0] it is unstable.
     */
    override val isLastNetworkStable: Boolean get() {
        return synchronized(networkResults) {
            isNetworkHealthChecking.let {
                !it || (networkResults.isNotEmpty() && networkResults.last() > 0.0)
            }
        }
    }

    override val isNetworkHealthChecking get() = checkJob?.run {
        isActive && !isCancelled
    } ?: false

    override fun requestCheckNetwork() {
        // A running check is neither restarted nor given fresh config.
        if (checkJob?.isActive == true) return
        maxCheckCount = configService.getSlowNetworkConfig().run {
            maxNetworkHealthCheck
        }
        // A configured limit of zero or less disables checking.
        if (maxCheckCount <= 0) return

        synchronized(networkResults) {
            networkResults.clear()
        }

        // Checks until a positive result, at most once per second, up to maxCheckCount times.
        checkJob = scope.launch {
            var checkCount = maxCheckCount
            if (checkCount <= 0 || !isActive) return@launch
            var startTime = SystemClock.uptimeMillis()
            while (true) {
                val result = networkHealthService.checkNetworkHealth(0.0).toDouble()
                synchronized(networkResults) {
                    networkResults.add(result)
                }
                if (result > 0) break

                checkCount--
                val deltaTime = SystemClock.uptimeMillis() - startTime
                if (deltaTime < 1000) delay(1000L - deltaTime)

                // With a limit of 15 and no positive result, the run stops after recording 15
                // scores.
                if (checkCount <= 0 || !isActive) break
                startTime = SystemClock.uptimeMillis()
            }
        }
        checkJob?.let { job ->
            job.invokeOnCompletion {
                // The identity check stops an older job that finishes late from clearing a newer
                // job started after it.
                if (checkJob === job) checkJob = null
            }
        }
    }

    override val maxNetworkHealthCheck get() = maxCheckCount

    override val requestCheckNetworkJob get() = checkJob

    override val slowNetworkCheckingJob get() = checkJob
}
