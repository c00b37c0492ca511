/*
 * Suspend lambda that writes one line per recorder status to the ASR log output, such as
 * "RecorderStatus: RECORDING". It changes no state and never notifies the observer.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$8", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class RecorderStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;
    public final KiKiASRExp asrExp;

    public RecorderStatusLogger(KiKiASRExp kiKiASRExp, Continuation<? super RecorderStatusLogger> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RecorderStatusLogger recorderStatusLogger = new RecorderStatusLogger(this.asrExp, (Continuation) continuation);
        // The status is kept for this invocation only, because each call gets its own copy.
        recorderStatusLogger.status = value;
        return (Continuation<Unit>) (Continuation) recorderStatusLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object recorderStatus, Object continuation) {
        return ((RecorderStatusLogger) (Object) create(recorderStatus, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // name() gives the declared constant name, which no toString override can change.
        this.asrExp.logAsr("RecorderStatus: " + ((RecorderStatus) this.status).name());
        return Unit.INSTANCE;
    }
}
