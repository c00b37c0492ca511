/*
 * Declares a streaming speech-recognition client: newSession opens a session, inputNewData feeds
 * it audio chunks and endSession closes it. Results, socket status and progress events are
 * observed through the three register flows.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import app.streaming.AsrResponseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Request

interface KikiStreamingService {
    fun getUrl(): String
    fun getCurrentRequest(): Request
    fun getUnSentBytes(): Int

    fun newSession(retryQueue: Array<Long>)
    fun inputNewData(audioData: ByteArray)
    fun endSession()
    fun registerStreamingResponse(): Flow<Result<AsrResponseHolder>>
    /**
     * Being a StateFlow, this gives a new collector the current socket status at once.
     */
    fun registerSocketStatus(): StateFlow<SocketStatus>
    fun registerStreamingStatusUpdate(): SharedFlow<StreamingEvent>
}
