package app.diagnose.impl

import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import ai.zalo.kiki.core.data.type.KResult
import app.result.IdTextResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The flow steps of the WebSocket diagnose, each backed by its flow class in this package. */
fun Flow<Any?>.mapResult(): Flow<KResult<IdTextResult>> = ResultMapFlow(this)

fun Flow<KResult<IdTextResult>>.filterResponseError(): Flow<KResult<IdTextResult>> = ErrorResultFilterFlow(this)

fun Flow<SocketStatus>.filterConnectedStatus(): Flow<SocketStatus> = ConnectedStatusFilterFlow(this)

fun Flow<SocketStatus>.mapStatusSocketToResult(): Flow<KResult<IdTextResult>> =
    flow { SocketStatusTransformFlow(this@mapStatusSocketToResult)(this) }

/** Splits PCM bytes into 640-byte frames (20 ms of 16 kHz mono PCM16), the last one shorter. */
fun ByteArray.chunkBytes(): List<List<Byte>> = toList().chunked(640)
