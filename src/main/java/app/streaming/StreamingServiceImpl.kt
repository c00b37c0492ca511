/*
 * Streams audio chunks to a speech-recognition websocket and turns its JSON replies into results.
 * Callers push chunks through inputNewData into a shared flow. newSession merges that flow with
 * the socket's status updates, holds chunks in a local queue until a Connected status arrives,
 * then forwards them to the socket while counting unsent bytes and emitting progress events on
 * eventChannel. registerStreamingResponse parses server text into AsrResponseHolder results and
 * merges in invalid-URL failures taken from the same event flow. endSession closes the socket and
 * cancels every coroutine launched in this scope.
 */
package app.streaming

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.KikiStreamingService
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.StreamingEvent
import ai.zalo.kiki.core.data.db.KeyValueProvider
import ai.zalo.kiki.core.data.encrypt.HashUtils
import ai.zalo.kiki.core.data.location.LocationWrapper
import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus
import ai.zalo.kiki.core.data.network.websocketClient.StreamingRequestBuilder
import ai.zalo.kiki.core.data.network.websocketClient.WebSocketService
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.sharedutils.onFirst
import ai.zalo.kiki.core.data.time.currentUnixTimestamp
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.location.Location
import app.result.IdErrorResult
import app.result.IdTextResult
import app.asr.flow.AsrResponse
import json.JsonObject
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.json.JSONObject
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import org.koin.core.component.KoinComponent
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class StreamingServiceImpl(
    private val clientAppType: String?,
    private val appVersion: Int,
    private val userId: String,
    private val privateKey: String?,
    private val urlProvider: KeyValueProvider,
    private val asrToken: String,
    @JvmField val assistantActionLogV2: AtomicReference<ActionLogV2>,
) : KikiStreamingService,
    StreamingRequestBuilder,
    KoinComponent,
    CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * cancelChildren in endSession leaves this job alive, so newSession can launch again
     * afterwards.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    private val urlKey = "kiki_asr_url"

    // incoming audio chunks
    private val audioChannel by lazy {
        // No replay and no buffer: emit suspends until subscribers take the chunk, and chunks
        // emitted while no newSession collector is subscribed are dropped.
        MutableSharedFlow<ByteArray>()
    }

    private val eventChannel by lazy {
        // Same no-replay settings as audioChannel, so listeners that subscribe after an event miss
        // it, and emitEvent waits for the current subscribers.
        MutableSharedFlow<StreamingEvent>()
    }

    // publishes a streaming event to the status listeners
    suspend fun emitEvent(event: StreamingEvent) {
        // NonCancellable lets the event reach subscribers even if the calling coroutine is
        // cancelled meanwhile, as when newSession emits InvalidUrlError and immediately calls
        // endSession, which cancels children.
        withContext(NonCancellable) {
            eventChannel.emit(event)
        }
    }

    /**
     * useStoredUrl picks the fixed address; otherwise the URL is read from the key-value store
     * under urlKey with an empty default, which newSession rejects.
     */
    override fun getUrl() = if (useStoredUrl) {
        "wss://speech-socket.example/client/ws/speech"
    } else {
        urlProvider.getStrOfKey(urlKey, "")
    }
    /**
     * Set by calling buildRequest during construction; buildRequest also assigns currentRequest in
     * its also block, so each later rebuild replaces it.
     */
    private var currentRequest: Request = buildRequest()
    override fun buildRequest(): Request {
        handleLogging("[Streaming] build socket request")
        val time = currentUnixTimestamp()
        val urlBuilder = StringBuilder(getUrl())
        // Declares the format of every chunk: raw interleaved 16 kHz, signed 16-bit little-endian,
        // one channel.
        urlBuilder.append("?content-type=audio/x-raw,layout=interleaved,rate=16000,format=S16LE,channels=1")
        val location: Location? = LocationWrapper.INSTANCE?.lastKnownLocation?.location
        // Without a known location, latitude and longitude are sent as 0.
        urlBuilder.append("&lat=${location?.latitude ?: 0}")
        urlBuilder.append("&long=${location?.longitude ?: 0}")
        urlBuilder.append("&token=$asrToken")
        val defaultHeaders =
            mapOf(
                "user_id" to userId,
                "lbk-client-id" to userId,
                "client_app_type" to clientAppType,
                "version" to "$appVersion",
                "timestamp" to "$time",
            )
        // These values go into the query string rather than HTTP headers; a null clientAppType is
        // written as the text null.
        defaultHeaders.forEach { (key, value) ->
            urlBuilder.append("&$key=$value")
        }
        // The signature uses the same timestamp that was placed in the URL, so both come from the
        // single time value read above.
        val signature = HashUtils.hashSHA256(userId, time, privateKey)
        return Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("Authorization", signature)
            .build()
            .also {
                handleLogging("[Streaming] URL: ${getUrl()}")
                currentRequest = it
            }
    }

    override fun getCurrentRequest() = currentRequest

    // number of bytes not yet sent to the server
    private val unSentBytes = AtomicInteger(0)

    @JvmField
    val pendingAudioCache = lazy(ConfigUseCaseFactory(this) as () -> Any)

    @get:JvmName("socketServiceValue")
    private val socketService: WebSocketService by lazy(
        WebSocketFactory(
            this,
            7000L,
        ) as () -> WebSocketService
    )

    /**
     * Starts one streaming session: it checks the URL, then launches a collector in this scope
     * that pairs audio chunks with socket status. retryQueue is passed unchanged to the socket's
     * newSession.
     */
    override fun newSession(retryQueue: Array<Long>) {
        // With no URL the session is not started; the error event is launched undispatched so it
        // is already in flight when endSession cancels children.
        if (getUrl().isEmpty()) {
            launch(start = CoroutineStart.UNDISPATCHED) {
                emitEvent(StreamingEvent.InvalidUrlError(getUrl()))
            }
            endSession()
            return
        }
        // Local to this call, so each session starts with an empty queue and a not-ready flag.
        val pendingQueue = mutableListOf<ByteArray>()
        var socketIsReady = false

        /**
         * create a session, connect to socket server,...
         */
        merge(
            audioChannel
                .onEach {
                    // Bytes count as unsent as soon as they arrive, before caching, and are
                    // subtracted only after the send attempt, so getUnSentBytes includes queued
                    // chunks.
                    unSentBytes.addAndGet(it.size)
                },
            socketService.registerStatusUpdate()
                .onEach {
                    // A SessionEnd status from the socket also ends this service's session.
                    if (it is SocketStatus.SessionEnd) {
                        endSession()
                    }
                }.filter {
                    it is SocketStatus.Connected
                }.onEach {
                    // socket connected, audio can be sent
                    socketIsReady = true
                },
        ).buffer(Channel.UNLIMITED)
            .onStart {
                // start a new socket session
                socketIsReady = false
                // Runs before the merged flows are collected, so counts from an earlier session do
                // not carry over.
                unSentBytes.set(0)
                getSocketService().newSession(retryQueue)
            }.transform<Any, ByteArray> {
                // cache pending audio
                if (!socketIsReady) {
                    // Before connection, chunks are queued and any non-chunk item is dropped.
                    if (it is ByteArray) {
                        pendingQueue.add(it)
                        emitEvent(StreamingEvent.CachingAudio())
                    }
                } else {
                    // The first item after connection, usually the Connected status, flushes the
                    // queue in arrival order before the current chunk: chunks A and B cached, then
                    // the status, then C gives A, B, C.
                    if (pendingQueue.isNotEmpty()) {
                        pendingQueue.forEach {
                            emit(it)
                        }
                        pendingQueue.clear()
                    }
                    if (it is ByteArray) {
                        emit(it)
                    }
                }
            }.onFirst {
                emitEvent(StreamingEvent.FirstByteSent())
            }.onEach {
                emitEvent(StreamingEvent.SendingData())
            }.map {
                // The socket's boolean result decides whether the chunk counts as sent in the scan
                // below; its bytes leave unSentBytes either way.
                val success = getSocketService().inputNewData(it)
                Pair(it.size, success)
            }.onEach {
                unSentBytes.addAndGet(-it.first)
            }.scan(Pair(0, 0)) { acc, value ->
                if (!value.second) {
                    emitEvent(StreamingEvent.SendDataFailed())
                    return@scan acc
                }
                Pair(acc.first + value.first, acc.second + 1).also {
                    emitEvent(StreamingEvent.ByteSentReport(it.first, it.second))
                }
            }.flowOn(Dispatchers.Default)
            .launchIn(this)
    }

    /**
     * Format asr response
     */
    override fun registerStreamingResponse(): Flow<Result<AsrResponseHolder>> {
        // invalid url errors
        val invalidUrl =
            eventChannel
                .filter {
                    it is StreamingEvent.InvalidUrlError
                }.map {
                    // Each InvalidUrlError event becomes a failed Result carrying the URL.
                    Result.failure<AsrResponseHolder>(Exception("streaming invalid url: ${(it as StreamingEvent.InvalidUrlError).url}"))
                }
        val response =
            getSocketService().registerStringResponse().buffer()
                .map {
                    // getOrThrow and the JSON reads throw on an error result or a missing field;
                    // the catch at the end turns that into one failure Result, after which the
                    // flow completes.
                    val string = it.getOrThrow()
                    val json = JsonObject(string)
                    // Only the first hypothesis's transcript_normed is used.
                    AsrResponse(
                        status = json.getInt("status"),
                        transcript =
                            json.getJSONObject("result")
                                .getJSONArray("hypotheses")
                                .getJSONObject(0)
                                .getString("transcript_normed"),
                        isFinal = json.getJSONObject("result").getBoolean("final"),
                        id = json.getString("id"),
                    )
                }.transform<AsrResponse, Result<AsrResponseHolder>> { asrResponse ->
                    val status = asrResponse.status
                    val id = asrResponse.id
                    val transcript = asrResponse.transcript

                    // Status -4004 is handled apart from other nonzero codes: with a non-empty
                    // transcript it is a success marked true, otherwise an error.
                    if (status == -4004) {
                        if (transcript.isNotEmpty()) {
                            AsrResponseHolder(
                                asrResponse,
                                true,
                                KSuccessResult(IdTextResult(id, status, transcript)),
                            )
                        } else {
                            AsrResponseHolder(
                                asrResponse,
                                false,
                                IdErrorResult(
                                    id,
                                    status,
                                    "ERROR_KIKI_ASR_SERVER_VAD_TIMEOUT",
                                ),
                            )
                        }.also {
                            emit(Result.success(it))
                        }
                        return@transform
                    }
                    // Any other nonzero status becomes an error result, still wrapped in
                    // Result.success so the flow keeps running.
                    if (status != 0) {
                        AsrResponseHolder(
                            asrResponse,
                            false,
                            IdErrorResult(
                                id,
                                status,
                                "ERROR_KIKI_ASR_SERVER_VAD_TIMEOUT",
                            ),
                        ).also {
                            emit(Result.success(it))
                        }
                        return@transform
                    }
                    // Status 0: a final response yields a success result; a partial one carries no
                    // result, with the flag true only once some text has arrived.
                    if (asrResponse.isFinal) {
                        emit(Result.success(AsrResponseHolder(asrResponse, true, KSuccessResult(IdTextResult(id, status, transcript)))))
                    } else {
                        AsrResponseHolder(asrResponse, transcript.isNotEmpty(), null).also {
                            emit(
                                Result.success(it),
                            )
                        }
                    }
                }.catch { e -> emit(Result.failure(e)) }
        return merge(invalidUrl, response)
    }

    override fun registerSocketStatus() = socketService.registerStatusUpdate()

    /**
     * Exposed read-only; only emitEvent writes into it.
     */
    override fun registerStreamingStatusUpdate(): SharedFlow<StreamingEvent> = eventChannel

    /**
     * Read without locking, so the value may change while the caller uses it.
     */
    override fun getUnSentBytes() = unSentBytes.get()

    override fun getLatestRequest(): Request = currentRequest

    /**
     * Undispatched start begins the emit on the caller's thread at once; if it must wait for a
     * slow collector, it resumes in this scope, and chunks sent while no session is collecting are
     * dropped.
     */
    override fun inputNewData(byteArray: ByteArray) {
        launch(start = CoroutineStart.UNDISPATCHED) {
            audioChannel.emit(byteArray)
        }
    }

    /**
     * Closes the socket first, then cancels every coroutine launched in this scope, including the
     * newSession collector and pending inputNewData emits; the scope itself stays usable.
     */
    override fun endSession() {
        getSocketService().endSession()
        coroutineContext.cancelChildren()
    }

    fun getSocketService(): WebSocketService = socketService

    companion object {
        /**
         * Shared by every instance and read on each getUrl call, so changing it affects the next
         * request built.
         */
        var useStoredUrl = false
    }
}
