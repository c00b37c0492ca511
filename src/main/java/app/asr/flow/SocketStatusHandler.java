/*
 * Suspend lambda that reacts to websocket status changes for the ASR stream. Connected stamps the
 * connection time in the current ASR log and tells the observer that the connection is open. Retry
 * appends a timestamp to the log's retry list and records a socket error code together with the
 * trimmed cause message. All other statuses are ignored, and each log write fetches the current
 * log again and is skipped when it is null.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2ErrorCodeMapperKt;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus;
import ai.zalo.kiki.core.data.time.KLTimeGlobalUtilsKt;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.List;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$5", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class SocketStatusHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;
    public final KiKiASRExp asrExp;
    // Used only in the Connected branch.
    public final ASRStateObserver observer;

    public SocketStatusHandler(KiKiASRExp kiKiASRExp, ASRStateObserver observer, Continuation<? super SocketStatusHandler> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.observer = observer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SocketStatusHandler socketStatusHandler = new SocketStatusHandler(this.asrExp, this.observer, (Continuation) continuation);
        socketStatusHandler.status = value;
        return (Continuation<Unit>) (Continuation) socketStatusHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object socketStatus, Object continuation) {
        return ((SocketStatusHandler) (Object) create(socketStatus, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SocketStatus socketStatus = (SocketStatus) this.status;
        KiKiASRExp kiKiASRExp = this.asrExp;
        if (socketStatus instanceof SocketStatus.Connected) {
            ASRLogV2 asrLog = kiKiASRExp.currentAsrLog();
            if (asrLog != null) {
                // Connection time is stored as start_connect_time in wall-clock
                // milliseconds.
                asrLog.setStart_connect_time(KLTimeGlobalUtilsKt.currentUnixTimestamp());
            }
            // The observer is notified even when there is no current log.
            this.observer.onASROpenConnection();
        } else if (socketStatus instanceof SocketStatus.Retry) {
            ASRLogV2 asrLog = kiKiASRExp.currentAsrLog();
            if (asrLog != null) {
                List<Long> retryTimestamp = asrLog.getRetryTimestamp();
                // A null list is left as it is, and the retry time is then dropped rather than
                // stored in a new list.
                if (retryTimestamp != null) {
                    // The time comes from the shared unix timestamp helper, not from
                    // System.currentTimeMillis, as in the Connected branch.
                    long currentUnixTimestamp = KLTimeGlobalUtilsKt.currentUnixTimestamp();
                    retryTimestamp.add(Long.valueOf(currentUnixTimestamp));
                }
            }
            ASRLogV2 asrLog2 = kiKiASRExp.currentAsrLog();
            if (asrLog2 != null) {
                SocketStatus.Retry retry = (SocketStatus.Retry) socketStatus;
                // mapError returns a pair whose first value is a numeric code. That code is
                // narrowed to an int and then mapped into the log's code space, with false passed
                // as the second argument.
                int errorCode = LogV2ErrorCodeMapperKt.mapToLogV2ErrorCode(((Number) kiKiASRExp.mapError(retry.getCause(), false).getFirst()).intValue());
                String message = retry.getCause().getMessage();
                // A null message becomes an empty string, and surrounding whitespace is trimmed,
                // so " timeout \n" is stored as "timeout". The entry is filed under the "socket"
                // source.
                asrLog2.addAsrErrorCode("socket", errorCode, StringsKt.trim((CharSequence) (message == null ? "" : message)).toString());
            }
        }
        return Unit.INSTANCE;
    }
}
