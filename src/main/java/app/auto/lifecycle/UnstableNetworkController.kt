/*
 * Turns low-network and stable-network callbacks into UI messages, gated by a remote-config flag
 * that defaults to false. A low event cancels any pending stable job, sends message 0 at once and
 * records the time. A stable event launches a job on the main dispatcher that sends message 8 no
 * sooner than 3 seconds after the last low event. The other player and TTS callbacks do nothing.
 */
package app.auto.lifecycle

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.app.view_contract.NetworkStatusContract
import app.melvenix.AudioData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import remoteconfig.RemoteConfigProvider

class UnstableNetworkController : PlayerService.TTSLinkCallback, CoroutineScope,
    PlayerService.PlayerStateCallback, NetworkStatusContract.View {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val networkStatusEnabled by lazy { RemoteConfigProvider().getBoolOfKey("enable_network_status", false) }

    /**
     * Stays 0 until the first low event, so a stable event before that waits 0 ms.
     */
    private var lastLowNetworkTime = 0L

    private var stableNetworkJob: Job? = null

    override fun onError(errorCode: Int, errorMsg: String) {}

    override fun onGetLinkTtsDone(ttsLog: TTSLogV2, isSuccess: Boolean) {}

    override fun onGetLinkTtsSuccess() {}

    override fun onLowNetwork() {
        if (!networkStatusEnabled) return

        stableNetworkJob?.cancel()
        MainUiHelper.sendUiMessage(0)

        lastLowNetworkTime = System.currentTimeMillis()
    }

    override fun onPlayerBuffering() {}

    override fun onPlayerEnd() {}

    override fun onPlayerRealEnd() {}

    override fun onPlayerRealStart() {}

    override fun onPlayerStart(audioData: AudioData) {}

    override fun onStableNetwork() {
        if (!networkStatusEnabled) return

        val now = System.currentTimeMillis()
        val distance = now - lastLowNetworkTime
        // Example: low at t=1000 and stable at t=2200 give a distance of 1200 and a wait of 1800
        // ms, while a stable event 5 s after the low one waits 0.
        val waitTime = max(0L, 3000L - distance)

        stableNetworkJob = launch {
            delay(waitTime)

            MainUiHelper.sendUiMessage(8)
        }
    }

    override fun onStartGetLinkTTS() {
    }

}
