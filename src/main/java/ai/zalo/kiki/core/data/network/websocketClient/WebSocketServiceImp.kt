/*
 * Runs an OkHttp websocket as a session. newSession opens the socket inside a callbackFlow that
 * finishes once onOpen fires, and retries with a timeout per attempt while the session is running.
 * After connecting, each incoming message resets a debounce timer that ends the session if the
 * server stays silent, and is forwarded to the byte or string shared flow. endSession closes the
 * socket and client, emits SessionEnd and a failure Result on both response flows, and clears the
 * running flag so that a new session can start. The socket, client and session ids are shared
 * between OkHttp listener threads and coroutines, and newSession, endSession and closeSocket
 * synchronize on the instance.
 */
package ai.zalo.kiki.core.data.network.websocketClient

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.data.sharedutils.handleException
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import ai.zalo.kiki.core.data.sharedutils.timeout
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.dnsoverhttps.DnsOverHttps
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

const val DEFAULT_WEBSOCKET_RESPONSE_TIMEOUT = 7000L
/**
 * Same key string that getOkHttpClient passes to logToOutside with the resolved addresses.
 */
const val DNS_INFO = "domain_ip_from_dns"
/**
 * 1000 is the WebSocket normal-closure status code, and closeSocketSync sends it before
 * cancelling.
 */
val SOCKET_NORMAL_CLOSE = 1000 to "Bye"
/**
 * Message of the error that ends a session when the response timer fires and no retry error is
 * stored.
 */
val WEBSOCKET_RESPONSE_TIMEOUT = "WEBSOCKET_RESPONSE_TIMEOUT"
/**
 * Message of the error that endSession reports when it is called with a null cause.
 */
val WEBSOCKET_CLOSED = "WEBSOCKET_CLOSED"
/**
 * In milliseconds. It is the read and write timeout of every client, and the connect timeout when
 * newSession gets an empty retryQueue.
 */
val DEFAULT_OPEN_CONNECTION_TIMEOUT = 5000L

/**
 * isForceIpV4 keeps only IPv4 results from system DNS, and isUseDOH resolves through
 * DNS-over-HTTPS. websocketResponseTimeout (ms) limits both server silence after connect and the
 * connect stage. forceRetryWebsocket closes replaced sockets in the background and also bounds
 * each attempt by the last retry value.
 */
class WebSocketServiceImp(
    val isForceIpV4: Boolean,
    val isUseDOH: Boolean,
    val requestBuilder: StreamingRequestBuilder,
    val logToOutside: (String, String) -> Unit,
    private val websocketResponseTimeout: Long = 7000,
    val forceRetryWebsocket: Boolean = false,
    coroutineContext: CoroutineContext = Dispatchers.Default
) : WebSocketService, CoroutineScope {
    /**
     * Dispatchers.IO replaces any dispatcher in the given context, while a Job in that context
     * stays. If that Job is cancelled, every launch here stops and endSession throws from
     * ensureActive.
     */
    override val coroutineContext: CoroutineContext = coroutineContext + Dispatchers.IO

    /**
     * Has no replay and no buffer, so emit waits until every current subscriber has taken the
     * value, and values emitted with no subscriber are dropped.
     */
    private val onServerResponseBytes: MutableSharedFlow<Result<ByteArray>> by lazy {
        MutableSharedFlow()
    }
    private val onServerResponseString: MutableSharedFlow<Result<String>> by lazy {
        MutableSharedFlow()
    }

    /**
     * SocketStatus subclasses are not data classes, so each new instance counts as a change even
     * when its type matches the current value.
     */
    private val websocketStatus: MutableStateFlow<SocketStatus> = MutableStateFlow(SocketStatus.Init())

    /**
     * Both fields are replaced on every connection attempt and set to null by closeSocket.
     */
    private var socket: WebSocket? = null
    private var client: OkHttpClient? = null

    /**
     * Error that caused the most recent retry. It is preferred as the cause when the session ends,
     * and is cleared on a new session and on connect.
     */
    private var latestRetryError: Throwable? = null

    /**
     * Set by newSession and cleared by endSession. Once cleared, allowToRetry returns false, which
     * stops a retry loop that is still running.
     */
    private val isSessionRunning = AtomicBoolean(false)

    // The running session's response-timeout check; endSession stops it so it cannot end a later session.
    private var keepAliveJob: Job? = null

    private fun allowToRetry(throwable: Throwable): Boolean {
        // A handshake error whose message contains this text (ignoring case) is never retried.
        if (throwable is SSLHandshakeException && throwable.message.orEmpty().contains("Chain validation failed", true)) {
            return false
        }

        return isSessionRunning.get()
    }

    /**
     * With forceRetryWebsocket, the fields are set to null at once and the close runs in a
     * NonCancellable coroutine, so the caller does not wait on it. Otherwise the close happens
     * inline. Either way, the fields are null when this returns.
     */
    @Synchronized
    private fun closeSocket() {
        if (forceRetryWebsocket) {
            val tmpSocket = socket
            val tmpClient = client

            socket = null
            client = null

            internalLaunch {
                withContext(NonCancellable) {
                    closeSocketSync(tmpSocket, tmpClient)
                }
            }
        } else {
            closeSocketSync(socket, client)
            socket = null
            client = null
        }
    }

    /**
     * close WebSocket and its internal resources.
     * */
    private fun closeSocketSync(tmpSocket: WebSocket?, tmpClient: OkHttpClient?) {
        try {
            onInternalLog("Force close websocket")
            // close queues a normal close frame, and cancel then drops the connection and any
            // queued messages without waiting. The two try blocks let the client shutdown run even
            // if closing the socket throws.
            tmpSocket?.close(SOCKET_NORMAL_CLOSE.first, SOCKET_NORMAL_CLOSE.second)
            tmpSocket?.cancel()
        } catch (ex: Exception) {
            onInternalLog("Error when closing socket: ${ex.message.orEmpty()}")
            handleException(ex)
        }

        try {
            // Each attempt builds its own client, so its dispatcher threads and pooled connections
            // are released here.
            tmpClient?.dispatcher?.executorService?.shutdown()
            tmpClient?.connectionPool?.evictAll()

        } catch (ex: Exception) {
            onInternalLog("Error when shutdown OkHttpClient: ${ex.message.orEmpty()}")
            handleException(ex)
        }
    }

    /**
     * Returns a fresh emitter whose every emit restarts the debounce. The timer only starts with
     * the first emit after connect. Example: with a timeout of 7000 and a last message at t=10s,
     * endSession runs at about t=17s.
     */
    private fun getKeepAliveEmitter(): MutableSharedFlow<String> {
        val keepAliveEmitter = MutableSharedFlow<String>()

        // fires once when nothing was received for websocketResponseTimeout
        keepAliveJob = keepAliveEmitter
            .onEach { }
            .debounce(websocketResponseTimeout)
            .take(1)
            .onEach {
                onInternalLog("socket response timeout")
                // endSession cancels keepAliveJob, which is this coroutine, but it does not
                // suspend, so it finishes before the cancellation is noticed.
                endSession(latestRetryError ?: Exception(WEBSOCKET_RESPONSE_TIMEOUT))
            }
            .onCompletion {
                onInternalLog("stop keepAlive checking")
            }
            .flowOn(Dispatchers.Default)
            .launchIn(this)

        return keepAliveEmitter
    }

    private fun getOkHttpClient(connectionTimeout: Long): OkHttpClient {
        // connectionTimeout sets the connect and call limits, and read and write use the fixed
        // 5000 ms. OkHttp's own retry on connection failure is off, so every retry passes through
        // newSession's retry operator.
        var client = OkHttpClient.Builder()
            .readTimeout(DEFAULT_OPEN_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_OPEN_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
            .callTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )

        if (isForceIpV4) {
            client = client.dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> {
                    // For a host with only IPv6 addresses, this returns an empty list.
                    return Dns.SYSTEM.lookup(hostname).filter {
                        it is Inet4Address
                    }
                }
            })
        }

        val clientToBuild = client.build()
        val clientWithDOH = if (isUseDOH) {
            // The bootstrap IPs let the client reach dns.google without resolving it first, and
            // getByName on an IP literal performs no lookup.
            val dnsOverHttpClient = DnsOverHttps.Builder().client(clientToBuild)
                .url("https://dns.google/dns-query".toHttpUrl())
                .bootstrapDnsHosts(
                    InetAddress.getByName("8.8.4.4"),
                    InetAddress.getByName("8.8.8.8"),
                    InetAddress.getByName("1.1.1.1")

                ).build()

            // This replaces the resolver, so with both flags set, target lookups go through DoH
            // instead of the IPv4 filter.
            clientToBuild.newBuilder().dns(dnsOverHttpClient).build()
        } else {
            clientToBuild
        }
        val dns = clientWithDOH.dns
        // Wraps whichever resolver is in use, so each lookup's comma-joined addresses are logged
        // and passed to logToOutside.
        return clientWithDOH.newBuilder().dns(object: Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                return dns.lookup(hostname).apply {
                    val ipAddressesString = map { it.hostAddress }.joinToString(",")
                    onInternalLog("DNS: $ipAddressesString")
                    logToOutside("domain_ip_from_dns", ipAddressesString)
                }
            }
        }).build()
    }

    private fun internalLaunch(call: suspend () -> Unit) {
        // Fire-and-forget on Dispatchers.Default within this scope. Non-suspending callers use it
        // to emit statuses.
        launch(Dispatchers.Default) {
            call()
        }
    }

    private fun onInternalLog(message: String) {
        handleLogging("[WEBSOCKET] $message")
    }

    override fun registerStatusUpdate(): StateFlow<SocketStatus> = websocketStatus

    override fun registerByteResponse(): SharedFlow<Result<ByteArray>> = onServerResponseBytes

    override fun registerStringResponse(): SharedFlow<Result<String>> = onServerResponseString

    @Synchronized
    override fun endSession(cause: Throwable?) {
        // If the scope's Job is cancelled, this throws CancellationException before the try, so
        // nothing below runs and the running flag stays set.
        coroutineContext.ensureActive()
        try {
            onInternalLog("endSession")
            // The timer is cancelled first so it cannot fire again and end a later session.
            keepAliveJob?.cancel()
            closeSocket()
            // Collectors get a failure Result even when no message arrived. Each call emits again,
            // and this method can be reached from onClosed, onFailure, the timer, catch and
            // onCompletion.
            internalLaunch {
                withContext(NonCancellable) {
                    emitSocketStatus(SocketStatus.SessionEnd())
                    val err = cause ?: Exception(WEBSOCKET_CLOSED)
                    onServerResponseString.emit(Result.failure(err))
                    onServerResponseBytes.emit(Result.failure(err))
                }
            }
        } catch (ex: Exception) {
            onInternalLog("Error when closing websocket")
            handleException(ex)
        } finally {
            // Runs even if closing threw, so newSession is never blocked by a failed close.
            isSessionRunning.set(false)
        }
    }

    override fun inputNewData(byteArray: ByteArray): Boolean {
        try {
            // Returns false when there is no socket (before connect, between attempts or after the
            // end) or when OkHttp refuses the message, for example because the socket is closing.
            return socket?.send(byteArray.toByteString()) ?: false
        } finally {
            handleLogging("[WEBSOCKET][QUEUE_BYTE] ${socket?.queueSize()}")
        }
    }

    @Synchronized
    override fun newSession(retryQueue: Array<Long>) {
        // A second call while a session runs does nothing, and retryQueue is ignored.
        if (isSessionRunning.get()) {
            return
        }

        isSessionRunning.set(true)

        onInternalLog("newSession")

        val keepAliveEmitter = getKeepAliveEmitter()
        val nextStatus = SocketStatus.Init()
        // The same Init instance is set three times. StateFlow ignores an equal value, so
        // observers see it once.
        websocketStatus.value = nextStatus
        launch {
            emitSocketStatus(nextStatus)
        }
        this.websocketStatus.value = nextStatus

        var latestSessionId = 0L

        // Each value is one attempt's connect timeout in ms. An empty queue becomes a single 5000.
        val retryList = retryQueue.toMutableList().apply {
            if (this.isEmpty()) {
                this.add(DEFAULT_OPEN_CONNECTION_TIMEOUT)
            }
        }

        latestRetryError = null

        callbackFlow<WebSocket> {
            // The block reruns on every retry. Example: [3000, 5000, 8000] gives attempts of 3000,
            // 5000, 8000, 8000 and so on, until retrying is refused or times out.
            val socketTimeout = when {
                retryList.size > 1 -> retryList.removeFirst()
                retryList.isNotEmpty() -> retryList.last()
                else -> DEFAULT_OPEN_CONNECTION_TIMEOUT
            }

            // Each attempt's listener captures this id at 371. Retry sets it to -1, so late
            // callbacks from a replaced socket no longer match and are ignored.
            latestSessionId = System.nanoTime()
            emitSocketStatus(SocketStatus.Connecting())
            onInternalLog("connecting")

            // Stays false while this attempt is still connecting. awaitClose sets it to true once
            // the channel is closed, which lets onFailure tell a connect failure apart from a
            // later one.
            var isClosed = false

            onInternalLog("set library timeout: $socketTimeout")
            client = getOkHttpClient(socketTimeout)
            socket = client?.newWebSocket(
                requestBuilder.buildRequest(),
                object : WebSocketListener() {
                    val sessionId = latestSessionId

                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        logFirebaseEvent("websocket_connected")
                        onInternalLog("connected")
                        // Sending the socket and closing the channel makes the flow emit exactly
                        // once, so the onEach below runs once per session.
                        trySendBlocking(webSocket)
                        channel.close()
                    }

                    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                        // Blocks OkHttp's reader thread until the timer and every subscriber have
                        // taken the value, so no further frames are read in the meantime.
                        runBlocking {
                            keepAliveEmitter.emit("new received bytes")
                            onServerResponseBytes.emit(Result.success(bytes.toByteArray()))
                        }

                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        // Same as the bytes case. Only the arrival matters to the debounce, not
                        // the text.
                        runBlocking {
                            keepAliveEmitter.emit("new received string: $text")
                            onServerResponseString.emit(Result.success(text))
                        }
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        onInternalLog("onClosed: $code - $reason")
                        // Acts only for the current attempt and only if the session has not
                        // already ended. The code and reason become the error message.
                        if (sessionId == latestSessionId && websocketStatus.value !is SocketStatus.SessionEnd) {
                            internalLaunch {
                                emitSocketStatus(SocketStatus.Closed(code, reason))
                            }

                            endSession(Exception("code:$code, reason:$reason"))
                        } else {
                            onInternalLog("invalid event from old session: sessionId: $sessionId, latestSessionId: $latestSessionId")
                        }
                    }

                    override fun onFailure(
                        webSocket: WebSocket,
                        t: Throwable,
                        response: Response?
                    ) {
                        handleException(t)
                        logFirebaseEvent("websocket_failed", "message" to t.message.orEmpty())
                        onInternalLog("onFailure: ${t.message}")
                        // During connect, closing the channel with t hands the error to the retry
                        // operator. After connect, a failure on the current attempt ends the
                        // session. Failures from older attempts are only logged.
                        if (!isClosed) {
                            channel.close(t)
                            latestSessionId = 0L
                        } else if (sessionId == latestSessionId) {
                            internalLaunch {
                                emitSocketStatus(SocketStatus.Failed(t, response, failedWhileInit = false))
                            }
                            endSession(t)
                        } else {
                            onInternalLog("invalid event from old session: sessionId: $sessionId, latestSessionId: $latestSessionId")
                        }
                    }
                }
            )

            awaitClose {
                onInternalLog("awaitClose: finish init websocket")
                isClosed = true

            }
        }.run {
            if (forceRetryWebsocket) {
                // Passes the last retryQueue value to the shared timeout helper for each attempt,
                // which applies only in this mode.
                timeout {
                    retryList.last().also {
                        onInternalLog("Set force websocket timeout: $it")
                    }
                }
            } else {
                this
            }
        }.retry { throwable ->
            latestSessionId = -1L
            // Runs for each error before the next attempt, and the session id was set to -1 just
            // before this. It closes the failed socket, emits Retry, stores the error, waits 200
            // ms, and then asks allowToRetry. A false answer sends the error on to catch.
            prepareBeforeRetrying(throwable)
            yield()
            allowToRetry(throwable)
        }.onEach {
            // This first emit starts the silence timer, once the connection is open.
            keepAliveEmitter.emit("connected")
            emitSocketStatus(SocketStatus.Connected())
            latestRetryError = null
        }.timeout { websocketResponseTimeout }.catch {
            // The timeout helper sits after retry, so its limit covers all attempts together.
            // Errors that are not retried, or a timeout, end the session, with the stored retry
            // error preferred as the cause.
            emitSocketStatus(SocketStatus.Failed(it, null, failedWhileInit = true))
            endSession(latestRetryError ?: it)
        }.onCompletion {
            onInternalLog("init websocket completed: ${websocketStatus.value.name} - ${it?.message}")

            // Covers a stage that stopped without connecting or throwing, for example when it was
            // cancelled, while the session is still marked as running.
            if (websocketStatus.value !is SocketStatus.Connected && isSessionRunning.get()) {
                endSession(latestRetryError ?: it)
            }
        }.flowOn(Dispatchers.Default)
            .launchIn(this)
    }

    private suspend fun emitSocketStatus(status: SocketStatus) {
        // NonCancellable lets the status reach observers even when the calling coroutine is being
        // cancelled.
        withContext(NonCancellable) {
            websocketStatus.emit(status)
        }
    }

    private suspend fun prepareBeforeRetrying(throwable: Throwable) {
        handleLogging("Retry websocket:${throwable.message}")
        // The previous attempt's socket and client are released before the next attempt builds new
        // ones.
        closeSocket()
        emitSocketStatus(SocketStatus.Retry(throwable))
        latestRetryError = throwable
        delay(200)
    }
}
