/*
 * Supplier that builds a WebSocketServiceImp for a StreamingServiceImpl each time it is invoked.
 * The network mode comes from the global AsrRequestTypeHolder.requestType as it stands at that
 * call. The service also gets the streaming service itself, a DomainIpLogger bound to it, the
 * connect timeout fixed at construction, the "force_retry_websocket" flag and the default
 * dispatcher.
 */
package app.streaming;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.voice_asr.kiki.AsrRequestType;
import ai.zalo.kiki.core.data.network.websocketClient.WebSocketServiceImp;

import app.asr.flow.AsrRequestTypeHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import ai.zalo.kiki.core.app.config.logic.ConfigUseCaseKt;

public final class WebSocketFactory extends Lambda implements Function0 {
    public final StreamingServiceImpl $tmp0_safe_receiver;
    public final long $webSocketConnectTimeoutSeconds;

    public WebSocketFactory(StreamingServiceImpl service, long webSocketConnectTimeoutSeconds) {
        super(0);
        this.$tmp0_safe_receiver = service;
        this.$webSocketConnectTimeoutSeconds = webSocketConnectTimeoutSeconds;
    }

    @Override
    public final Object invoke() {
        // At most one of the two flags can be true, since both test the same value; any other
        // request type leaves both false.
        boolean forceIpv4 = AsrRequestTypeHolder.requestType == AsrRequestType.ASR_REQUEST_TYPE_FORCE_IPV4;
        boolean useDoh = AsrRequestTypeHolder.requestType == AsrRequestType.ASR_REQUEST_TYPE_USE_DOH;
        StreamingServiceImpl streamingService = this.$tmp0_safe_receiver;
        // pendingAudioCache.getValue() must yield a ConfigUseCase, or the cast throws
        // ClassCastException before the socket service is built.
        return new WebSocketServiceImp(forceIpv4, useDoh, streamingService, new DomainIpLogger(streamingService), this.$webSocketConnectTimeoutSeconds,
                ConfigUseCaseKt.getBoolCached((ConfigUseCase) this.$tmp0_safe_receiver.pendingAudioCache.getValue(), "force_retry_websocket"), Dispatchers.getDefault());
    }
}
