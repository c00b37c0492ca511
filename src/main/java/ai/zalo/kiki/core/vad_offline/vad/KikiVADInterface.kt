package ai.zalo.kiki.core.vad_offline.vad

import app.vad.status.AsrStatusEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * The on-device VAD session the ASR engine drives: one session per listen, fed with the recorder's
 * PCM, activated by the engine when the streaming server is slow or failing.
 */
interface KikiVADInterface {
    fun newSession(startDelayMs: Int, endDelayMs: Int)

    fun inputNewData(data: ByteArray)

    fun endSession()

    fun isRunning(): Boolean

    fun registerStatusUpdate(): StateFlow<AsrStatusEvent>

    fun activeCurrentSession(reason: String, message: String)

    fun checkActivateOnTimeout()

    fun checkSlowNetworkCondition(value: Double)

    fun isCurrentSessionActive(): Boolean
}
