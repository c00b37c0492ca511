/*
 * Declares a network health check: the coroutine jobs it runs, a mutable list of Double results,
 * flags for whether a check is running and whether the last result was stable, a check limit, and
 * calls to start a check or clear its data.
 */
package ai.zalo.kiki.core.data.network.stability

import kotlinx.coroutines.Job

interface IValdeVikCheck {
    val requestCheckNetworkJob: Job?
    val slowNetworkCheckingJob: Job?
    val networkResult: MutableList<Double>
    fun requestCheckNetwork()
    fun clearDataAndSession()
    val isNetworkHealthChecking: Boolean
    val isLastNetworkStable: Boolean
    val maxNetworkHealthCheck: Int
}
