/*
 * Maps each socket status from the VAD flow to a boolean result. For error states it also
 * activates the current VAD session with an error tag and a description. Connected calls
 * checkActivateOnTimeout and returns true. Retry, Failed and Closed return false and report
 * through activeCurrentSession when a VAD interface exists. Any other status returns true. As in
 * the other collectors, invoke runs a fresh copy built by create that holds the status in value.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2ErrorCodeMapperKt;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createVADFlow$1", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class VadSocketStatusHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final KiKiASRExp asrExp;

    public VadSocketStatusHandler(KiKiASRExp kiKiASRExp, Continuation<? super VadSocketStatusHandler> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object socketStatus, Object obj) {
        return ((VadSocketStatusHandler) (Object) create((SocketStatus) socketStatus, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object socketStatus, Continuation<?> continuation) {
        VadSocketStatusHandler lambda = new VadSocketStatusHandler(asrExp, (Continuation) continuation);
        lambda.value = socketStatus;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SocketStatus socketStatus = (SocketStatus) value;
        // Connected is the only handled state that returns true, and it triggers the timeout check
        // instead of an error report.
        if (socketStatus instanceof SocketStatus.Connected) {
            KikiVADInterface kikiVADInterface = asrExp.vadInterface;
            if (kikiVADInterface != null) {
                kikiVADInterface.checkActivateOnTimeout();
            }
            return true;
        }
        if (socketStatus instanceof SocketStatus.Retry) {
            SocketStatus.Retry retry = (SocketStatus.Retry) socketStatus;
            // The first element of mapError's pair is the raw code; when it equals 124, reporting
            // is skipped entirely.
            int intValue = ((Number) asrExp.mapError(retry.getCause(), false).getFirst()).intValue();
            if (intValue == 124) {
                return false;
            }
            KikiVADInterface retryVadInterface = asrExp.vadInterface;
            if (retryVadInterface != null) {
                // The tag is "error_" followed by the absolute value of the mapped log code, so a
                // mapped code of -7 gives "error_7". mapError is called a second time here with
                // the same arguments.
                retryVadInterface.activeCurrentSession("error_" + Math.abs(LogV2ErrorCodeMapperKt.mapToLogV2ErrorCode(((Number) asrExp.mapError(retry.getCause(), false).getFirst()).intValue())), "websocket retry: " + retry.getCause().getMessage());
                return false;
            }
            return false;
        }
        if (socketStatus instanceof SocketStatus.Failed) {
            SocketStatus.Failed failed = (SocketStatus.Failed) socketStatus;
            int failedCode = ((Number) asrExp.mapError(failed.getCause(), false).getFirst()).intValue();
            if (failedCode == 124) {
                return false;
            }
            KikiVADInterface failedVadInterface = asrExp.vadInterface;
            if (failedVadInterface != null) {
                // For the tag, mapError gets getFailedWhileInit as its second argument, while the
                // 124 check above passed false.
                failedVadInterface.activeCurrentSession("error_" + Math.abs(LogV2ErrorCodeMapperKt.mapToLogV2ErrorCode(((Number) asrExp.mapError(failed.getCause(), failed.getFailedWhileInit()).getFirst()).intValue())), "websocket failed: " + failed.getCause().getMessage());
                return false;
            }
            return false;
        }
        if (socketStatus instanceof SocketStatus.Closed) {
            KikiVADInterface closedVadInterface = asrExp.vadInterface;
            if (closedVadInterface == null) {
                return false;
            }
            SocketStatus.Closed closed = (SocketStatus.Closed) socketStatus;
            // The description joins the close code and the reason; for example, code 1000 with
            // reason "bye" gives "websocket closed: 1000 | bye".
            closedVadInterface.activeCurrentSession("error_socket_closed", "websocket closed: " + closed.getCode() + " | " + closed.getReason());
            return false;
        }
        // Any status that is not Connected, Retry, Failed or Closed returns true.
        return true;
    }
}
