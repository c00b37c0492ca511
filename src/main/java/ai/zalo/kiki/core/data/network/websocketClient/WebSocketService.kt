/*
 * Contract for a streaming websocket client: start and end sessions, send binary data, and observe
 * byte responses, text responses and connection status as flows.
 */
package ai.zalo.kiki.core.data.network.websocketClient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface WebSocketService {
    fun registerByteResponse(): Flow<Result<ByteArray>>
    fun registerStringResponse(): Flow<Result<String>>
    fun registerStatusUpdate(): StateFlow<SocketStatus>
    fun newSession(retryQueue: Array<Long>)
    fun endSession(cause: Throwable? = null)
    fun inputNewData(byteArray: ByteArray): Boolean
}
