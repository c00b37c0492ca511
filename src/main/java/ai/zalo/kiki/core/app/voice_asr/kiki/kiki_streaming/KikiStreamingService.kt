package ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import app.streaming.AsrResponseHolder
import kotlinx.coroutines.flow.a2_2
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.q1_2
import okhttp3.Request

/**
 * The Result wrapper on each streaming response lets failures arrive as items of the flow.
 */
interface KikiStreamingService {
    val url: String
    val currentRequest: Request
    val unSentBytes: Int

    fun newSession(retryQueue: Array<Long>? = null)
    fun inputNewData(audioData: ByteArray)
    fun endSession()
    fun registerStreamingResponse(): h_2<Result<AsrResponseHolder>>
    fun registerSocketStatus(): a2_2<SocketStatus>
    fun registerStreamingStatusUpdate(): q1_2<StreamingEvent>
}
