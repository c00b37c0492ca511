/*
 * Contract for a voice-activity detector: open a session with start and end delays, feed audio
 * into it, and observe its status as a StateFlow.
 */
package ai.zalo.kiki.core.vad_offline.vad

import app.status.AsrStatusEvent
import kotlinx.coroutines.flow.StateFlow

/** Voice-activity detection for one listening session at a time. */
interface KikiVADInterface {
    val isCurrentSessionActive: Boolean

    fun newSession(startDelayMs: Int, endDelayMs: Int)
    fun endSession()
    fun isRunning(): Boolean
    fun inputNewData(data: ByteArray)
    fun registerStatusUpdate(): StateFlow<AsrStatusEvent>
    fun checkActivateOnTimeout()
    fun activeCurrentSession(reason: String, message: String)
    fun checkSlowNetworkCondition(value: Double)
}
