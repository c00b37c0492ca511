/*
 * Emits whether the network health score is below the configured threshold; before session
 * activation, if no score exists yet, it polls for one and emits again.
 */
package app.vad

import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class NetworkHealthActivation(private val vad: KikiVadImp) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend operator fun invoke(p1: FlowCollector<Boolean>) {
        val collector = p1
        // Zero, negative or NaN thresholds disable the check, and nothing is emitted.
        if (!(vad.config.getNetworkHealthThreshold() > 0.0)) {
            return
        }

        val shouldActivate = vad.networkHealthScore < vad.config.getNetworkHealthThreshold()
        // Example: a score of 0.3 with a threshold of 0.5 gives true, while an unmeasured score
        // gives false here.
        collector.emit(shouldActivate)

        // Double.MAX_VALUE means no health score has been measured yet; wait for one.
        if (!vad.sessionActivated && vad.networkHealthScore == Double.MAX_VALUE) {
            // Polling also stops when the VAD scope is no longer active, and the next emit then
            // gives false for the still unmeasured score.
            while (vad.networkHealthScore == Double.MAX_VALUE && vad.isActive) {
                delay(50L)
            }

            val shouldActivate2 = vad.networkHealthScore < vad.config.getNetworkHealthThreshold()
            collector.emit(shouldActivate2)
        }
    }

}
