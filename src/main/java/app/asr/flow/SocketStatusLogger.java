/*
 * Suspend lambda that logs every websocket status change as a streaming line. The line is
 * "[STREAMING] connection status: " followed by the status's name, and the ASR log fields and
 * observer are left untouched.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.network.websocketClient.SocketStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$6", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class SocketStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;
    public final KiKiASRExp asrExp;

    public SocketStatusLogger(KiKiASRExp kiKiASRExp, Continuation<? super SocketStatusLogger> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SocketStatusLogger socketStatusLogger = new SocketStatusLogger(this.asrExp, (Continuation) continuation);
        // Each call stores its own status, so overlapping calls never share it.
        socketStatusLogger.status = value;
        return (Continuation<Unit>) (Continuation) socketStatusLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object socketStatus, Object continuation) {
        return ((SocketStatusLogger) (Object) create(socketStatus, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The status type has subtypes such as Connected and Retry, so its label comes from
        // getName. A null status would throw here.
        this.asrExp.logAsr("[STREAMING] connection status: " + ((SocketStatus) this.status).getName());
        return Unit.INSTANCE;
    }
}
